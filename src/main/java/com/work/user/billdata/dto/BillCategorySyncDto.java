/*
 * Packs bill categories into two lists, expenditure and income, and unpacks them back into
 * BillCategory entities. Each BillCategory is wrapped in a nested BillCategoryDto whose fields
 * hold id, name, icon, flags and ranking, mostly as strings. A category's type is not stored in
 * the DTO; it is implied by the list the DTO sits in. getExpenditureCategory restores it from
 * BillCategory.Companion.getTypeCut, and getIncomeCategory from getTypeAdd.
 */
package com.work.user.billdata.dto;

import androidx.annotation.Keep;

import com.work.user.billdata.entity.BillCategory;

import app.common.util.ListUtils;
import app.common.util.NumberUtils;

import java.util.ArrayList;
import java.util.Iterator;

@Keep
public class BillCategorySyncDto {
    /**
     * Both lists start empty, so a DTO built from null or empty input still exposes non-null lists
     * until a setter replaces them.
     */
    public ArrayList<BillCategoryDto> expenditure = new ArrayList<>();
    public ArrayList<BillCategoryDto> income = new ArrayList<>();

    @Keep
    public static class BillCategoryDto {
        public long category_id;
        public String icon;
        public String is_delete;
        public String is_diy;
        public String is_use;
        public String name;
        public String ranking;

        /**
         * billCategory and its name must be non-null, since both are dereferenced directly. The
         * name is trimmed, so " Food " is held as "Food". Flags and ranking become strings; for
         * example, ranking 3 becomes "3".
         */
        public BillCategoryDto(BillCategory billCategory) {
            setCategory_id(billCategory.getId());
            setName(billCategory.getName().trim());
            setIcon(billCategory.getIcon());
            setIs_delete(String.valueOf(billCategory.isDelete()));
            setIs_use(String.valueOf(billCategory.isUse()));
            setIs_diy(String.valueOf(billCategory.isDiy()));
            setRanking(String.valueOf(billCategory.getRanking()));
        }

        public long getCategory_id() {
            return this.category_id;
        }

        public String getIcon() {
            return this.icon;
        }

        public String getIs_delete() {
            return this.is_delete;
        }

        public String getIs_diy() {
            return this.is_diy;
        }

        public String getIs_use() {
            return this.is_use;
        }

        public String getName() {
            return this.name;
        }

        public String getRanking() {
            return this.ranking;
        }

        public void setCategory_id(long category_id) {
            this.category_id = category_id;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

        public void setIs_delete(String is_delete) {
            this.is_delete = is_delete;
        }

        public void setIs_diy(String is_diy) {
            this.is_diy = is_diy;
        }

        public void setIs_use(String is_use) {
            this.is_use = is_use;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setRanking(String ranking) {
            this.ranking = ranking;
        }

        /**
         * The caller supplies type because the DTO has none; it is written into the entity as a
         * string. The string flags and ranking are parsed back with NumberUtils.
         */
        public BillCategory toBillCategory(int type) {
            return new BillCategory(getCategory_id(), getName(), String.valueOf(type), getIcon(), NumberUtils.parseInt(getIs_use()), NumberUtils.parseInt(getIs_diy()), 1, NumberUtils.parseInt(getRanking()), NumberUtils.parseInt(getIs_delete()));
        }
    }

    /**
     * Each list that ListUtils.isNotEmpty accepts is copied element by element into DTOs, in the
     * same order; any other list adds nothing.
     */
    public BillCategorySyncDto(ArrayList<BillCategory> expenditureList, ArrayList<BillCategory> incomeList) {
        if (ListUtils.isNotEmpty(expenditureList)) {
            Iterator it = expenditureList.iterator();
            while (it.hasNext()) {
                this.expenditure.add(new BillCategoryDto((BillCategory) it.next()));
            }
        }
        if (ListUtils.isNotEmpty(incomeList)) {
            Iterator it = incomeList.iterator();
            while (it.hasNext()) {
                this.income.add(new BillCategoryDto((BillCategory) it.next()));
            }
        }
    }

    public ArrayList<BillCategoryDto> getExpenditure() {
        return this.expenditure;
    }

    /**
     * Returns null, not an empty list, when there are no expenditure DTOs, so callers must check
     * for null before iterating.
     */
    public ArrayList<BillCategory> getExpenditureCategory() {
        if (!ListUtils.isNotEmpty(this.expenditure)) {
            return null;
        }
        ArrayList<BillCategory> arrayList = new ArrayList<>();
        Iterator<BillCategoryDto> it = this.expenditure.iterator();
        while (it.hasNext()) {
            // Every converted entity gets the type from getTypeCut, whatever the DTO originally
            // came from.
            arrayList.add(it.next().toBillCategory(BillCategory.Companion.getTypeCut()));
        }
        return arrayList;
    }

    public ArrayList<BillCategoryDto> getIncome() {
        return this.income;
    }

    /**
     * Mirrors getExpenditureCategory for income: each entity is tagged with getTypeAdd, and null
     * is returned when the list is empty.
     */
    public ArrayList<BillCategory> getIncomeCategory() {
        if (!ListUtils.isNotEmpty(this.income)) {
            return null;
        }
        ArrayList<BillCategory> arrayList = new ArrayList<>();
        Iterator<BillCategoryDto> it = this.income.iterator();
        while (it.hasNext()) {
            arrayList.add(it.next().toBillCategory(BillCategory.Companion.getTypeAdd()));
        }
        return arrayList;
    }

    public void setExpenditure(ArrayList<BillCategoryDto> expenditure) {
        this.expenditure = expenditure;
    }

    public void setIncome(ArrayList<BillCategoryDto> income) {
        this.income = income;
    }
}
