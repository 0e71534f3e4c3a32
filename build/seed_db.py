#!/usr/bin/env python3
"""Writes src/main/assets/keep_accounts, the seed of BillDataBase (Room, version 3): the tables as Room
makes them from the entities in com/work/user/billdata/entity, plus the default rows the code names."""
import os, sqlite3, sys
out = sys.argv[1] if len(sys.argv) > 1 else "src/main/assets/keep_accounts"
if os.path.exists(out): os.remove(out)
db = sqlite3.connect(out)
db.executescript("""
CREATE TABLE `bill_category` (`id` INTEGER NOT NULL, `name` TEXT, `type` TEXT, `icon` TEXT, `is_use` INTEGER NOT NULL, `is_diy` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL, `ranking` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, PRIMARY KEY(`id`));
CREATE TABLE `bill_detail` (`id` INTEGER NOT NULL, `accid` TEXT, `record_date` TEXT, `record_year` TEXT, `record_month` TEXT, `record_day` TEXT, `record_week` TEXT, `category_id` INTEGER, `type` TEXT, `amount` TEXT, `remark` TEXT, `is_sync` INTEGER NOT NULL, `updateTimeMs` INTEGER, `is_delete` INTEGER NOT NULL, `operate_mask` INTEGER NOT NULL, `account_Id` INTEGER, `book_id` INTEGER, `extension` TEXT, PRIMARY KEY(`id`));
CREATE TABLE `account_category` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `name` TEXT, `type` TEXT, `type_name` TEXT, `icon` TEXT, `is_sync` INTEGER NOT NULL, `parent_id` INTEGER NOT NULL);
CREATE TABLE `account_detail` (`account_id` INTEGER NOT NULL, `name` TEXT, `balance` TEXT, `category_id` INTEGER, `current_use` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `ranking` INTEGER NOT NULL, PRIMARY KEY(`account_id`));
CREATE TABLE `account_book` (`id` INTEGER NOT NULL, `name` TEXT, `icon` TEXT, `cash_surplus` TEXT, `bill_count` INTEGER NOT NULL, `current_use` INTEGER NOT NULL, `is_sync` INTEGER NOT NULL, `is_delete` INTEGER NOT NULL, `is_diy` INTEGER NOT NULL, PRIMARY KEY(`id`));
""")
# type "1" = expense, "2" = income (BillCategory.typeCut/typeAdd). 17/18/20 and 24/26/31 share a name across the
# two types (BillManager.getPrintData marks them 收/支); 31 is the transfer fee (AccountRepository.transfer).
cut = {1: "餐饮", 2: "购物", 3: "日用", 4: "交通", 5: "蔬菜", 6: "水果", 7: "零食", 8: "运动", 9: "娱乐", 10: "通讯",
       11: "服饰", 12: "美容", 13: "住房", 14: "居家", 15: "社交", 16: "旅行", 24: "红包", 25: "医疗", 26: "礼金",
       27: "学习", 28: "宠物", 29: "汽车", 30: "其他", 31: "手续费"}
add = {17: "红包", 18: "礼金", 19: "工资", 20: "退款", 21: "兼职", 22: "理财", 23: "其他"}
for t, cats in (("1", cut), ("2", add)):
    for rank, (i, name) in enumerate(sorted(cats.items())):
        db.execute("insert into bill_category values (?,?,?,?,1,0,1,?,0)",
                   (i, name, t, "bill_type_diy_icon_%d" % ((i - 1) % 26 + 1), rank))
# account_category: type 1 general, 2 credit, 3 rechargeable (AccountCategory companion); children name their parent.
acc = [(1, "现金", "1", "普通账户", 0), (2, "储蓄卡", "1", "普通账户", 0), (3, "工商银行", "1", "普通账户", 2),
       (4, "建设银行", "1", "普通账户", 2), (5, "招商银行", "1", "普通账户", 2), (6, "信用卡", "2", "信用账户", 0),
       (7, "招商信用卡", "2", "信用账户", 6), (8, "工商信用卡", "2", "信用账户", 6), (9, "花呗", "2", "信用账户", 0),
       (10, "支付宝", "3", "可充值账户", 0), (11, "微信钱包", "3", "可充值账户", 0), (12, "公交卡", "3", "可充值账户", 0)]
for i, name, t, tn, parent in acc:
    db.execute("insert into account_category values (?,?,?,?,?,1,?)", (i, name, t, tn, "account_type_icon_%d" % i, parent))
# The default account and books that AccountRepository.ensureDefaultAccount / AccountBookRepo.seedDefaultBooks create.
db.execute("insert into account_detail values (10000,'默认账户','0',0,1,0,0,0)")
for i, name, icon, cur, diy in ((10000, "默认账本", "moren", 1, 0), (10001, "人情往来", "renqinglaiwang", 0, 1),
                                (10002, "旅游账本", "lvxing", 0, 1), (10003, "日常开销", "richangkaixiao", 0, 1)):
    db.execute("insert into account_book values (?,?,?,'0',0,?,0,0,?)", (i, name, icon, cur, diy))
db.execute("PRAGMA user_version = 3")
db.commit(); db.close()
