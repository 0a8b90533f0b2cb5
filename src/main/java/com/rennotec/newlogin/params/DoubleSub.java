package com.rennotec.newlogin.params;

import java.math.BigDecimal;

/**
 * 重量Double操作
 */

public class DoubleSub {

    /**
     * 提供精确的加法运算。
     * @param v1 被加数
     * @param v2 加数
     * @return 两个参数的和
     */
    public static double addDouble(double v1,double v2)
    {
        // Double.toString gives the shortest decimal that round-trips, so 0.1 enters as exactly
        // 0.1. addDouble(0.1, 0.2) returns 0.3, where 0.1 + 0.2 gives 0.30000000000000004.
        java.math.BigDecimal b1=new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2=new java.math.BigDecimal(Double.toString(v2));

        return b1.add(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算2个数
     * @param v1 被减数
     * @param v2 减数
     * @return 两个参数的差
     */
    public static double subDouble(double v1,double v2)
    {
        // NaN or infinite input becomes "NaN" or "Infinity", which the BigDecimal constructor
        // rejects with NumberFormatException.
        java.math.BigDecimal b1=new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2=new java.math.BigDecimal(Double.toString(v2));

        return b1.subtract(b2).doubleValue();
    }

    /**
     * 提供精确的减法运算三个数
     * @param v1 被减数
     * @param v2 减数
     * @param v3 减数
     * @return v1减去v2和v3的差
     */
    public static double subDoubleThree(double v1,double v2,double v3)
    {
        java.math.BigDecimal b1=new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2=new java.math.BigDecimal(Double.toString(v2));
        java.math.BigDecimal b3=new java.math.BigDecimal(Double.toString(v3));
        return b1.subtract(b2).subtract(b3).doubleValue();
    }

    /**
     * 提供精确的乘法运算。
     * @param v1 被乘数
     * @param v2 乘数
     * @return 两个参数的积
     */

    public static double mul(double v1,double v2)
    {
        java.math.BigDecimal b1=new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2=new java.math.BigDecimal(Double.toString(v2));
        return b1.multiply(b2).doubleValue();
    }    /**
     * 提供(相对)精确的除法运算，当发生除不尽的情况时，由scale参数指
     * 定精度，以后的数字四舍五入。
     * @param v1 被除数
     * @param v2 除数
     * @param scale 表示需要精确到小数点以后几位。
     * @return 两个参数的商
     */

    public static double div(double v1,double v2,int scale)
    {
        // A negative scale is rejected before any division is attempted.
        if(scale<0)
        {
            throw new IllegalArgumentException("Parameter error");
        }
        java.math.BigDecimal b1=new java.math.BigDecimal(Double.toString(v1));
        java.math.BigDecimal b2=new java.math.BigDecimal(Double.toString(v2));
        // A zero v2 makes divide throw ArithmeticException. With HALF_UP, div(2, 3, 2) returns
        // 0.67 and div(10, 4, 0) returns 3, because 2.5 rounds up.
        return b1.divide(b2,scale,java.math.BigDecimal.ROUND_HALF_UP).doubleValue();
    }

}
