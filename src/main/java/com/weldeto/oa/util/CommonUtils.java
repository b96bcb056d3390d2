/*
 * Static helpers for the app's date text, money fields, blank checks, phone numbers and MD5
 * digests, with no shared mutable state between calls. Each date parse and format builds a new
 * SimpleDateFormat. parseDate pins the Chinese locale and GMT+8, while the other date methods use
 * the device defaults. On bad input parseDate returns null, whereas the two epoch-second
 * converters fall back to the current time. isLaterThan builds on parseDate, and parseAmount
 * builds on isBlank.
 */
package com.weldeto.oa.util;

import android.annotation.SuppressLint;

import java.security.MessageDigest;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

@SuppressLint("SimpleDateFormat")
public class CommonUtils {
    private static final Pattern EMAIL_PATTERN = Pattern.compile("\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    /**
     * ThreadLocal gives each thread its own formatter, because one SimpleDateFormat instance is
     * not safe to share across threads.
     */
    private static final ThreadLocal<SimpleDateFormat> DATE_TIME_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        }
    };
    private static final ThreadLocal<SimpleDateFormat> DATE_FORMAT = new ThreadLocal<SimpleDateFormat>() {
        @Override
        protected SimpleDateFormat initialValue() {
            return new SimpleDateFormat("yyyy-MM-dd");
        }
    };

    /**
     * @return 根据当前时间返回当前的问候
     */
    public static String getGreeting() {
        // Uses the device's default time zone. Hours 6 to 10 give the morning greeting, 11 to 12
        // noon and 13 to 17 afternoon, and every other hour, 18 through 5, falls to the evening
        // greeting.
        int hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY);
        if (hour >= 6 && hour < 11) {
            return "早上好";
        } else if (hour >= 11 && hour < 13) {
            return "中午好";
        } else if (hour >= 13 && hour < 18) {
            return "下午好";
        } else {
            return "晚上好";
        }
    }

    public static String formatDate(final Date date, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // A null or empty pattern falls back to full date and time, and formatting uses the
        // device's default zone.
        return new SimpleDateFormat(pattern).format(date);
    }

    public static String timeDifference(final Date refDate, final Date nowTime) {
        long diff = 0;
        long days = 0, hours = 0, minutes = 0;
        // Only a strictly earlier refDate yields a real span, and equal or later times give all
        // zeros. Example: a gap of 90,061,000 ms gives days 1, hours 25 − 24 = 1 and minutes 1501
        // − 1440 − 60 = 1, so one day, one hour, one minute, and the leftover second is dropped.
        if (refDate.getTime() < nowTime.getTime()) {
            diff = nowTime.getTime() - refDate.getTime();
            days = diff / (3600000 * 24L);
            hours = (diff / 3600000L) - (24L * days);
            minutes = (diff / 60000L) - (24L * 60L * days) - 60L * hours;
            return days + "天" + hours + "小时" + minutes + "分钟";
        } else {
            return "0天0小时0分钟";
        }
    }

    public static boolean isBlank(final String input) {
        if (input == null) {
            return true;
        }
        if ("".equals(input)) {
            return true;
        }
        // Only space, tab, carriage return and line feed count as blank, so any other character,
        // such as a form feed, makes the string non-blank.
        for (int i = 0; i < input.length(); i++) {
            final char c = input.charAt(i);
            if (c != ' ' && c != '\t' && c != '\r' && c != '\n') {
                return false;
            }
        }
        return true;
    }

    public static boolean isLaterThan(final String date1, final String date2) {
        // Both strings are read at minute precision through parseDate, and equal times return
        // false.
        Date d1 = parseDate(date1, "yyyy-MM-dd HH:mm");
        Date d2 = parseDate(date2, "yyyy-MM-dd HH:mm");
        long diff = d1.getTime() - d2.getTime();
        if (diff > 0) {
            return true;
        }
        return false;
    }

    public static String removeWhitespace(final String input) {
        // Strips tabs, returns, newlines and any run of \s whitespace, and null input yields an
        // empty string rather than null.
        if (input != null) {
            Pattern pattern = Pattern.compile("\t|\r|\n|\\s*");
            Matcher matcher = pattern.matcher(input);
            return matcher.replaceAll("");
        } else {
            return "";
        }
    }

    /**
     * 解析时间类型的
     *
     */
    public static Date parseDate(final String input, String pattern) {
        if (pattern == null || pattern.isEmpty()) {
            pattern = "yyyy-MM-dd HH:mm:ss";
        }
        // Uses the Chinese locale and a fixed GMT+8 zone, so the same text gives the same instant
        // on any device. A parse failure is logged and null is returned.
        SimpleDateFormat sdf = new SimpleDateFormat(pattern, Locale.CHINESE);
        sdf.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        try {
            return sdf.parse(input);
        } catch (Exception e) {
            LogUtil.d(e.getMessage(),"");
            return null;
        }
    }

    /**
     * 计算字符串的MD5值，返回小写十六进制字符串
     *
     */
    public static final String md5(final String password) {
        char hexDigits[] = {'0', '1', '2', '3', '4', '5',
                '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};
        try {
            // getBytes uses the platform default charset, so non-ASCII text is hashed as those
            // bytes. Any failure returns null.
            byte[] btInput = password.getBytes();
            // 获得MD5摘要算法的 MessageDigest 对象
            MessageDigest mdInst = MessageDigest.getInstance("MD5");
            // 使用指定的字节更新摘要
            mdInst.update(btInput);
            // 获得摘要
            byte[] md = mdInst.digest();
            // 把摘要转换成十六进制的字符串形式
            int j = md.length;
            char str[] = new char[j * 2];
            int k = 0;
            for (int i = 0; i < j; i++) {
                byte byte0 = md[i];
                // Each digest byte becomes two hex chars, and the 0xf mask drops the sign-extended
                // bits. Byte 0xAB gives 'a' then 'b', so a 16-byte digest gives 32 chars.
                str[k++] = hexDigits[byte0 >>> 4 & 0xf];
                str[k++] = hexDigits[byte0 & 0xf];
            }
            return new String(str);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * A money field being typed: blank, or a lone decimal point so far, is 0.
     */
    public static double parseAmount(final String input) {
        // Input must not be null, since it is trimmed first. An empty string and "." give 0, "12."
        // gives 12.0, and other non-numeric text throws NumberFormatException.
        String text = input.trim();
        return isBlank(text) || ".".equals(text) ? 0 : Double.valueOf(text);
    }

    /**
     * A money total in whole cents, so 0.1 x 3 reads 0.3 and not the binary 0.30000000000000004.
     */
    public static String formatAmount(double amount) {
        // Rounds half up to two decimals: 0.30000000000000004 × 100 rounds to 30, and 30 / 100.0
        // gives 0.3. No trailing zeros are added, so 2 prints as "2.0".
        return String.valueOf(Math.round(amount * 100) / 100.0);
    }

    // 将秒级时间戳字符串按指定格式格式化
    public static String formatTimestamp(final String input, String fmt) {
        SimpleDateFormat sdFormat = new SimpleDateFormat(fmt);
        // Input is whole seconds and must fit an int. Multiplying by 1000L widens to long, so the
        // millisecond value cannot overflow int.
        int seconds = Integer.parseInt(input);

        return sdFormat.format(new Date(seconds * 1000L));
    }

    public static long parseToEpochSeconds(final String input, String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(input);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        // If parsing fails, the stack trace is printed and the current time is used instead, so
        // the caller never sees an error value.
        return date.getTime() / 1000;
    }

    public static boolean isPhoneNumber(final String number) {
        // True only for exactly 11 characters that are all ASCII digits, with no check of prefix
        // or country code. Null throws.
        if (number.length() == 11 && number.matches("[0-9]{1,}")) {
            return true;
        }
        return false;
    }

    /**
     * Same conversion as parseToEpochSeconds, including the fallback to the current time, returned
     * as decimal text.
     */
    public static String toEpochSecondsString(final String input, String format) {

        SimpleDateFormat simpleDateFormat = new SimpleDateFormat(format);
        Date date = new Date();
        try {
            date = simpleDateFormat.parse(input);
        } catch (ParseException ex) {
            ex.printStackTrace();
        }
        return String.valueOf(date.getTime() / 1000);
    }

    /**
     * 获取map集合
     */
    public static HashMap<String, String> singletonMap(String key, String value) {
        // Returns a mutable HashMap, so callers can add more entries after the first.
        HashMap<String, String> map = new HashMap<>();
        map.put(key, value);
        return map;
    }
}
