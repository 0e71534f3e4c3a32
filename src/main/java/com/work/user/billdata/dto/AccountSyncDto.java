/*
 * Carries one account between the local AccountDetail entity and a flat form whose public
 * snake_case fields hold the values, with ids and flags stored as strings. The constructor
 * flattens an AccountDetail into these fields. toAccountDetail parses them back with NumberUtils
 * to build a new entity. The two directions are independent: a DTO filled through its setters or
 * public fields can be converted without ever coming from an entity.
 */
package com.work.user.billdata.dto;

import androidx.annotation.Keep;

import com.work.user.billdata.entity.AccountCategory;
import com.work.user.billdata.entity.AccountDetail;

import app.common.util.NumberUtils;

@Keep
public class AccountSyncDto {
    public String account_balance;
    public String account_category_id;
    public long account_id;
    public String account_name;
    public String current_use;
    public int is_customize;
    public String is_delete;
    public int ranking;
    public int type;

    /**
     * A null accountDetail leaves every field at its default: null strings and zero numbers.
     * Category id, delete flag and current use are stored through String.valueOf, so a category id
     * of 7 is held as "7".
     */
    public AccountSyncDto(AccountDetail accountDetail) {
        if (accountDetail != null) {
            setAccount_id(accountDetail.getAccountId());
            setAccount_name(accountDetail.getName());
            setAccount_balance(accountDetail.getBalance());
            setAccount_category_id(String.valueOf(accountDetail.getCategoryId()));
            setIs_delete(String.valueOf(accountDetail.isDelete()));
            setCurrent_use(String.valueOf(accountDetail.getCurrentUse()));
            AccountCategory category = accountDetail.getCategory();
            // type comes only from the attached category and is parsed to an int; without a
            // category it stays 0.
            if (category != null) {
                setType(NumberUtils.parseInt(category.getType()));
            }
            setRanking(accountDetail.getRanking());
        }
    }

    public String getAccount_balance() {
        return this.account_balance;
    }

    public String getAccount_category_id() {
        return this.account_category_id;
    }

    public long getAccount_id() {
        return this.account_id;
    }

    public String getAccount_name() {
        return this.account_name;
    }

    public String getCurrent_use() {
        return this.current_use;
    }

    public int getIs_customize() {
        return this.is_customize;
    }

    public String getIs_delete() {
        return this.is_delete;
    }

    public int getRanking() {
        return this.ranking;
    }

    public int getType() {
        return this.type;
    }

    public void setAccount_balance(String account_balance) {
        this.account_balance = account_balance;
    }

    public void setAccount_category_id(String account_category_id) {
        this.account_category_id = account_category_id;
    }

    public void setAccount_id(long account_id) {
        this.account_id = account_id;
    }

    public void setAccount_name(String account_name) {
        this.account_name = account_name;
    }

    public void setCurrent_use(String current_use) {
        this.current_use = current_use;
    }

    public void setIs_customize(int is_customize) {
        this.is_customize = is_customize;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setRanking(int ranking) {
        this.ranking = ranking;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Only id, name, balance, category id, current use and delete flag go into the constructor,
     * with the string fields parsed by NumberUtils. The category id is boxed to match the
     * constructor's Integer parameter.
     */
    public AccountDetail toAccountDetail() {
        AccountDetail accountDetail = new AccountDetail(getAccount_id(), getAccount_name(), getAccount_balance(), Integer.valueOf(NumberUtils.parseInt(getAccount_category_id())), NumberUtils.parseInt(getCurrent_use()), 1, NumberUtils.parseInt(getIs_delete()));
        // Ranking is applied after construction because the constructor call takes no ranking
        // argument.
        accountDetail.setRanking(this.ranking);
        return accountDetail;
    }
}
