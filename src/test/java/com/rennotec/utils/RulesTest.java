/*
 * Tests the static input helpers that screens call: phone and password checks, Arabic-to-Chinese
 * numerals, time period overlap, a money InputFilter and a fast-click guard. The phone check shows
 * a toast telling what is wrong; its latest text is read back from ShadowToast. The fast-click
 * test resets the helper's static state through reflection and moves the shadowed clock.
 */
package com.rennotec.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.text.SpannableString;
import com.rennotec.manager.modulepublic.utils.FastClickLimitUtil;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.Arrays;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;
import org.robolectric.shadows.ShadowToast;

/** The input rules the screens rest on: phone and password, Chinese numerals, time overlap, money input, fast clicks. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void phoneAndPasswordChecksSayWhatIsWrong() {
        Context c = RuntimeEnvironment.getApplication();
        // A valid eleven-digit number passes without a toast being checked.
        assertTrue(IsMobileNum.isMobileNO(c, "13812345678", "手机号"));
        assertFalse(IsMobileNum.isMobileNO(c, "", "手机号"));
        assertEquals("请输入手机号", ShadowToast.getTextOfLatestToast());
        // Eleven digits starting with 12 are rejected with the "correct number" toast; ten digits
        // at the next check are rejected too.
        assertFalse(IsMobileNum.isMobileNO(c, "12345678901", "手机号"));
        assertEquals("请输入正确的手机号", ShadowToast.getTextOfLatestToast());
        assertFalse(IsMobileNum.isMobileNO(c, "1381234567", "手机号"));
        // Six characters pass, five are too short and seventeen too long.
        assertTrue(IsMobileNum.isPassWordNO(c, "abc123"));
        assertFalse(IsMobileNum.isPassWordNO(c, "abc12"));
        assertFalse(IsMobileNum.isPassWordNO(c, "abcdefghij1234567"));
    }

    @Test
    public void chineseNumerals() {
        assertEquals("一", ChineseNumToArabicNumUtil.arabicNumToChineseNum(1));
        // Ten is written without a leading 一, but 1010 keeps 一十 after the 零; a run of zeros inside
        // gives one 零 and trailing zeros give none.
        assertEquals("十", ChineseNumToArabicNumUtil.arabicNumToChineseNum(10));
        assertEquals("二十一", ChineseNumToArabicNumUtil.arabicNumToChineseNum(21));
        assertEquals("一百零一", ChineseNumToArabicNumUtil.arabicNumToChineseNum(101));
        assertEquals("一千零一十", ChineseNumToArabicNumUtil.arabicNumToChineseNum(1010));
        assertEquals("一万零一", ChineseNumToArabicNumUtil.arabicNumToChineseNum(10001));
    }

    @Test
    public void periodsThatTouchDoNotOverlap() throws Exception {
        DateBean a = new DateBean("08:00", "10:00");
        DateBean b = new DateBean("10:00", "12:00");
        // a ends at 10:00 and b starts at 10:00, which does not count as overlap; 11:00 to 13:00
        // overlaps b.
        assertFalse(PeriodTimeIsOverlap.isOverlap(Arrays.asList(a, b)));
        assertTrue(PeriodTimeIsOverlap.isOverlap(Arrays.asList(a, b, new DateBean("11:00", "13:00"))));
    }

    @Test
    public void moneyInputKeepsDecimalsAndMaximum() {
        MoneyInputFilter f = new MoneyInputFilter();
        f.setDecimalLength(3);
        f.setMaxValue(999999);
        // Under the InputFilter contract null keeps the typed text and "" drops it: 12.34 plus 5
        // makes three decimals, allowed.
        assertNull(f.filter("5", 0, 1, new SpannableString("12.34"), 5, 5));
        // A fourth decimal, a second point, a value past 999999 and a letter are each dropped; a
        // leading point becomes "0.".
        assertEquals("", f.filter("5", 0, 1, new SpannableString("12.345"), 6, 6));
        assertEquals("", f.filter(".", 0, 1, new SpannableString("12.3"), 4, 4));
        assertEquals("0.", f.filter(".", 0, 1, new SpannableString(""), 0, 0));
        assertEquals("", f.filter("9", 0, 1, new SpannableString("999999"), 6, 6));
        assertEquals("", f.filter("a", 0, 1, new SpannableString("1"), 1, 1));
    }

    @Test
    public void aSecondClickInsideTheWindowIsIgnored() throws Exception {
        // the last click is kept for the whole process; this test's clock starts anew
        Field last = FastClickLimitUtil.class.getDeclaredField("lastClickTime");
        last.setAccessible(true);
        // Static field, so a click from an earlier test would still count; zero plus ten seconds
        // puts the first click far from it.
        last.setLong(null, 0);
        ShadowSystemClock.advanceBy(Duration.ofSeconds(10));
        assertFalse(FastClickLimitUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        assertTrue(FastClickLimitUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(300));
        // 600 ms after the first accepted click this call passes, so the ignored call at 300 ms
        // did not count as the last click: had it counted, this call 300 ms after it would fall
        // inside the window, as at 207.
        assertFalse(FastClickLimitUtil.isFastClick());
        ShadowSystemClock.advanceBy(Duration.ofMillis(600));
        // With a 1000 ms window, 600 ms since the last accepted click is too soon.
        assertTrue(FastClickLimitUtil.isFastClick(1000));
    }
}
