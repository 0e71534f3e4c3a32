/*
 * Formats BigDecimal amounts as strings prefixed with ¥. Every asPrice overload ends in the
 * five-argument form, which rounds half-up and chooses the sign.
 */
package com.component.sdk;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.text.DecimalFormat;

public class PriceHelper {
  public static final String PATTERN = "0.00";
  public static final int MAX_SCALE = 2;
  public static final int TYPE_IN = 1;
  public static final int TYPE_OUT = 0;
  public static final String PATTERN_0 = "0.##";

  public static String asPrice(BigDecimal money) {
    // No sign is forced, so a negative amount prints as its absolute value, e.g. -5 gives ¥5.00.
    return asPrice(money, TYPE_OUT, false, "0.00");
  }

  public static String format(BigDecimal money, String pattern) {
    // Keeps the sign and adds no currency symbol; with PATTERN_0, 2.50 becomes 2.5.
    return new DecimalFormat(pattern).format(money.setScale(MAX_SCALE, RoundingMode.HALF_UP));
  }

  public static String asPrice(BigDecimal money, int type) {
    return asPrice(money, type, "0.00");
  }

  public static String asPriceCompare(BigDecimal money) {
    return asPriceCompare(money, true);
  }

  public static String asPriceCompare(BigDecimal money, boolean forceSign) {
    // A positive amount gets +, and zero or a negative amount gets -, but zero drops the sign
    // later, e.g. 0 gives ¥0.00.
    if (BigDecimal.ZERO.compareTo(money) < 0) {
      return asPrice(money, TYPE_IN, forceSign, PATTERN);
    } else {
      return asPrice(money, TYPE_OUT, forceSign, PATTERN);
    }
  }

  /**
   * 将金额的小数格式化为2位， 并在金额前面添加正负号
   */
  public static String asPrice(BigDecimal money, int type, String pattern) {
    return asPrice(money, type, true, MAX_SCALE, pattern);
  }

  public static String asPrice(BigDecimal money, int type, boolean forceSign) {
    return asPrice(money, type, forceSign, MAX_SCALE, "0.00");
  }

  public static String asPrice(BigDecimal money, int type, boolean forceSign, String pattern) {
    return asPrice(money, type, forceSign, MAX_SCALE, pattern);
  }

  /**
   * //格式化数字
   *
   * @param money 金钱
   * @param type 1则为充值正，0则为充值负
   * @param scale 小方位数
   */
  public static String asPrice(BigDecimal money, int type, boolean forceSign, int scale,
      String pattern) {
    // The absolute value is formatted and the sign comes only from type; e.g. -3.456 at scale 2
    // gives 3.46.
    String number =
        new DecimalFormat(pattern).format(money.abs().setScale(scale, RoundingMode.HALF_UP));
    String sign = "";
    if (forceSign && money.compareTo(BigDecimal.ZERO) != 0) {
      // Types other than TYPE_IN and TYPE_OUT produce no sign.
      if (TYPE_IN == type) {
        sign = "+";
      } else if (type == 0) {
        sign = "-";
      }
    }
    return sign + "¥" + number;
  }
}
