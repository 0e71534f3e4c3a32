/*
 * Converts an AccountBook to and from a flat form in which every field, including the numeric id
 * and record count, is a string. The constructor reads the book's id, name, cash surplus, icon,
 * delete flag, current-use flag, bill count and custom flag. toAccountBook parses the numeric
 * strings back with NumberUtils and passes name, icon and balance through as they are.
 */
package com.work.user.billdata.dto;

import androidx.annotation.Keep;

import com.work.user.billdata.entity.AccountBook;

import app.common.util.NumberUtils;

@Keep
public class BookSyncDto {
    public String account_book_balance;
    public String account_book_icon;
    public String account_book_id;
    public String account_book_name;
    public String current_use;
    public String is_custom;
    public String is_delete;
    public String record_count;

    /**
     * A null accountBook leaves every field null. The balance is taken from getCashSurplus and the
     * count from getBillCount, so a book holding 12 bills gets record_count "12".
     */
    public BookSyncDto(AccountBook accountBook) {
        if (accountBook != null) {
            setAccount_book_id(String.valueOf(accountBook.getId()));
            setAccount_book_name(accountBook.getName());
            setAccount_book_balance(accountBook.getCashSurplus());
            setAccount_book_icon(accountBook.getIcon());
            setIs_delete(String.valueOf(accountBook.isDelete()));
            setCurrent_use(String.valueOf(accountBook.getCurrentUse()));
            setRecord_count(String.valueOf(accountBook.getBillCount()));
            setIs_custom(String.valueOf(accountBook.isDiy()));
        }
    }

    public String getAccount_book_balance() {
        return this.account_book_balance;
    }

    public String getAccount_book_icon() {
        return this.account_book_icon;
    }

    public String getAccount_book_id() {
        return this.account_book_id;
    }

    public String getAccount_book_name() {
        return this.account_book_name;
    }

    public String getCurrent_use() {
        return this.current_use;
    }

    public String getIs_custom() {
        return this.is_custom;
    }

    public String getIs_delete() {
        return this.is_delete;
    }

    public String getRecord_count() {
        return this.record_count;
    }

    public void setAccount_book_balance(String account_book_balance) {
        this.account_book_balance = account_book_balance;
    }

    public void setAccount_book_icon(String account_book_icon) {
        this.account_book_icon = account_book_icon;
    }

    public void setAccount_book_id(String account_book_id) {
        this.account_book_id = account_book_id;
    }

    public void setAccount_book_name(String account_book_name) {
        this.account_book_name = account_book_name;
    }

    public void setCurrent_use(String current_use) {
        this.current_use = current_use;
    }

    public void setIs_custom(String is_custom) {
        this.is_custom = is_custom;
    }

    public void setIs_delete(String is_delete) {
        this.is_delete = is_delete;
    }

    public void setRecord_count(String record_count) {
        this.record_count = record_count;
    }

    /**
     * account_book_id is parsed as a long, while record_count, current_use, is_delete and
     * is_custom are parsed as ints. The balance stays a string, so it is not converted to a number
     * on the way back.
     */
    public AccountBook toAccountBook() {
        return new AccountBook(NumberUtils.parseLong(getAccount_book_id()), getAccount_book_name(), getAccount_book_icon(), getAccount_book_balance(), NumberUtils.parseInt(getRecord_count()), NumberUtils.parseInt(getCurrent_use()), 1, NumberUtils.parseInt(getIs_delete()), NumberUtils.parseInt(getIs_custom()));
    }
}
