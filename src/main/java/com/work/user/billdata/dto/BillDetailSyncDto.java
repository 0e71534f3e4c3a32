/*
 * Moves a single bill record between the BillDetail entity and a flat form. The constructor copies
 * id, account, date, category, type, amount, remark, delete flag, book and the extension map,
 * turning numeric ids into strings. toBillDetail parses those strings back and serializes the
 * extension map to JSON text for the entity. accid and record_year, record_month, record_day and
 * record_week are not filled from a BillDetail. They only carry values set through their setters
 * or public fields.
 */
package com.work.user.billdata.dto;

import androidx.annotation.Keep;

import com.work.user.billdata.entity.BillDetail;

import briveren.http.JsonUtils;
import app.common.util.NumberUtils;

import java.util.Map;

@Keep
public class BillDetailSyncDto {
    public String accid;
    public String account_book_id;
    public String account_id;
    public String amount;
    public String category_id;
    /**
     * Free-form key/value extras, kept as a map here and stored on the entity as a JSON string.
     */
    public Map<String, String> extension;
    public long id;
    public String is_delete;
    public String record_date;
    public String record_day;
    public String record_month;
    public String record_week;
    public String record_year;
    public String remark;
    public String type;

    /**
     * A null billDetail leaves every field at its default. The account, category and book ids are
     * converted with String.valueOf, so account 42 is held as "42".
     */
    public BillDetailSyncDto(BillDetail billDetail) {
        if (billDetail != null) {
            setId(billDetail.getId());
            setAccount_id(String.valueOf(billDetail.getAccountId()));
            setRecord_date(billDetail.getRecordDate());
            setCategory_id(String.valueOf(billDetail.getCategoryId()));
            setType(billDetail.getType());
            setAmount(billDetail.getAmount());
            setRemark(billDetail.getRemark());
            setIs_delete(String.valueOf(billDetail.isDelete()));
            setAccount_book_id(String.valueOf(billDetail.getBookId()));
            // The extension is assigned only when the entity has a map, so extension stays null
            // when it has none.
            Map<String, String> extensionMap = billDetail.getExtensionMap();
            if (extensionMap != null) {
                setExtension(extensionMap);
            }
        }
    }

    public String getAccid() {
        return this.accid;
    }

    public String getAccount_book_id() {
        return this.account_book_id;
    }

    public String getAccount_id() {
        return this.account_id;
    }

    public String getAmount() {
        return this.amount;
    }

    public String getCategory_id() {
        return this.category_id;
    }

    public Map<String, String> getExtension() {
        return this.extension;
    }

    public long getId() {
        return this.id;
    }

    public String getIs_delete() {
        return this.is_delete;
    }

    public String getRecord_date() {
        return this.record_date;
    }

    public String getRecord_day() {
        return this.record_day;
    }

    public String getRecord_month() {
        return this.record_month;
    }

    public String getRecord_week() {
        return this.record_week;
    }

    public String getRecord_year() {
        return this.record_year;
    }

    public String getRemark() {
        return this.remark;
    }

    public String getType() {
        return this.type;
    }

    public void setAccid(String accid) {
        this.accid = accid;
    }

    public void setAccount_book_id(String account_book_id) {
        this.account_book_id = account_book_id;
    }

    public void setAccount_id(String account_id) {
        this.account_id = account_id;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public void setCategory_id(String category_id) {
        this.category_id = category_id;
    }

    public void setExtension(Map<String, String> extension) {
        this.extension = extension;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setRecord_date(String record_date) {
        this.record_date = record_date;
    }

    public void setRecord_day(String record_day) {
        this.record_day = record_day;
    }

    public void setRecord_month(String record_month) {
        this.record_month = record_month;
    }

    public void setRecord_week(String record_week) {
        this.record_week = record_week;
    }

    public void setRecord_year(String record_year) {
        this.record_year = record_year;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setType(String type) {
        this.type = type;
    }

    public BillDetail toBillDetail() {
        // getId is passed twice, once as the primitive id and once boxed as a Long in a later
        // position. The category id is parsed with NumberUtils.parseLong and boxed.
        BillDetail billDetail = new BillDetail(getId(), getAccid(), getRecord_date(), getRecord_year(), getRecord_month(), getRecord_day(), getRecord_week(), Long.valueOf(NumberUtils.parseLong(getCategory_id())), getType(), getAmount(), getRemark(), 1, Long.valueOf(getId()), NumberUtils.parseInt(getIs_delete()), 2);
        // Account and book ids are set after construction because the constructor call takes
        // neither; both strings are parsed with NumberUtils.parseLong.
        billDetail.setAccountId(NumberUtils.parseLong(getAccount_id()));
        billDetail.setBookId(NumberUtils.parseLong(getAccount_book_id()));
        Map<String, String> extension = getExtension();
        // Without an extension map, the entity's extension is left as the constructor set it. With
        // one, JsonUtils.toJson2 turns the map into JSON text.
        if (extension != null) {
            billDetail.setExtension(JsonUtils.toJson2(extension));
        }
        return billDetail;
    }
}
