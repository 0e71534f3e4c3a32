/*
 * Static helpers with no shared state, each a short fixed sequence of calls. Most build text.
 * Methods that take a StringBuilder append into it and return the builder's entire contents, so
 * earlier text is included and stays in the builder. The build* methods start a fresh builder and
 * return it still open for appending. Others log an exception after appending it to a caller's
 * builder, pass one element of an array to a function object, or bracket a single call between two
 * calls taking flags.
 */
package app.util;

import android.graphics.Canvas;
import android.util.Base64;
import android.util.Log;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.component.sdk.BaseExtKt;
import com.huawei.hms.support.log.HMSLog;
import com.kwad.sdk.core.e.b;
import com.meizu.cloud.pushinternal.DebugLogger;
import com.tencent.smtt.utils.TbsLog;
import com.vivo.push.util.p_2;

import h.u.j.g_2;
import h.y.f.c;
import h.y.f.e_2;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicInteger;

import k.c.k_2;
import k.l.c.l_2;
import k.l.d.h0;
import k.l.d.j1;
import k.l.d.k0;
import k.r.m_2;

import kotlin.KotlinNothingValueException;
import kotlin.ResultKt;
import kotlin.UByte;
import kotlin.UByteArray;
import kotlin.UInt;
import kotlin.UIntArray;
import kotlin.ULong;
import kotlin.ULongArray;
import kotlin.UShort;
import kotlin.UShortArray;

import l.b.d4.s;

import org.json.JSONObject;

public class MiscUtils {
    /**
     * Returns everything in builder, not just the two new parts: a builder holding "id=" with
     * value 7 and text ";" returns "id=7;" and keeps it.
     */
    public static String appendObjectAndText(StringBuilder builder, Object value, String text) { builder.append(value); builder.append(text); return builder.toString(); }

    public static String appendStringAndChar(StringBuilder builder, String before, char value) { builder.append(before); builder.append(value); return builder.toString(); }

    public static String appendStringAndTwoChars(StringBuilder builder, String before, char chA, char chB) { builder.append(before); builder.append(chA); builder.append(chB); return builder.toString(); }

    public static String appendTwoStrings(StringBuilder builder, String a, String b) { builder.append(a); builder.append(b); return builder.toString(); }

    public static String appendThreeStrings(StringBuilder builder, String a, String b, String c) { builder.append(a); builder.append(b); builder.append(c); return builder.toString(); }

    public static String appendBooleanAndChar(StringBuilder builder, boolean value, char ch) { builder.append(value); builder.append(ch); return builder.toString(); }

    /**
     * getAndIncrement appends the value from before the increment: a counter at 5 appends "5" and
     * is left at 6.
     */
    public static String appendAndIncrement(AtomicInteger atomicInteger, StringBuilder builder) { builder.append(atomicInteger.getAndIncrement()); return builder.toString(); }

    public static StringBuilder newBuilderWith(String text) { StringBuilder builder = new StringBuilder(); builder.append(text); return builder; }

    /**
     * Adds to the raw 32-bit form and returns the raw int, so the result wraps as unsigned:
     * 4294967295u plus 1 gives 0.
     */
    public static int addToUInt(UInt uInt, int add) { return UInt.constructor_impl(uInt.unbox_impl() + add); }

    /**
     * Returns the builder itself, so callers can keep appending before calling toString.
     */
    public static StringBuilder buildStringIntString(String before, int value, String after) { StringBuilder builder = new StringBuilder(); builder.append(before); builder.append(value); builder.append(after); return builder; }

    public static StringBuilder buildFiveMixedParts(String a, int b, String c, int d, String e) { StringBuilder builder = new StringBuilder(); builder.append(a); builder.append(b); builder.append(c); builder.append(d); builder.append(e); return builder; }

    public static StringBuilder buildStringLongString(String before, long value, String after) { StringBuilder builder = new StringBuilder(); builder.append(before); builder.append(value); builder.append(after); return builder; }

    /**
     * Seeds the builder through the StringBuilder(String) constructor, which throws
     * NullPointerException for a null s, whereas append writes "null".
     */
    public static StringBuilder newBuilderCopy(String s, String extra) { StringBuilder builder = new StringBuilder(s); builder.append(extra); return builder; }

    public static StringBuilder buildTwoStrings(String a, String b) { StringBuilder builder = new StringBuilder(); builder.append(a); builder.append(b); return builder; }

    public static StringBuilder buildCopyThreeStrings(String s, String a, String b) { StringBuilder builder = new StringBuilder(s); builder.append(a); builder.append(b); return builder; }

    public static StringBuilder buildThreeStrings(String a, String b, String c) { StringBuilder builder = new StringBuilder(); builder.append(a); builder.append(b); builder.append(c); return builder; }

    public static StringBuilder buildFiveStrings(String a, String b, String c, String d, String e) { StringBuilder builder = new StringBuilder(); builder.append(a); builder.append(b); builder.append(c); builder.append(d); builder.append(e); return builder; }

    /**
     * Stores a fresh empty list under key, replacing any list already there, and returns the new
     * list for the caller to fill.
     */
    public static ArrayList putNewListInLinkedMap(LinkedHashMap map, Object key) { ArrayList list = new ArrayList(); map.put(key, list); return list; }

    /**
     * Same as putNewListInLinkedMap for any Map; with a LinkedHashMap, replacing an existing key
     * keeps its original position.
     */
    public static ArrayList putNewListInMap(Map map, Object key) { ArrayList list = new ArrayList(); map.put(key, list); return list; }

    /**
     * Reads source through k_2.d, adds add, then stores the sum into target through k_2.h and
     * returns what h returns.
     */
    public static int addIntToCounter(k_2 source, int add, k_2 target) { return k_2.h(target, k_2.d(source) + add); }

    /**
     * Passes iterable and fn, each with its name, to k0.p before the iterator is created, so those
     * calls run even if the iterator is never used.
     */
    public static Iterator iterableIteratorChecked(Iterable iterable, String name, l_2 fn, String fnName) { k0.p(iterable, name); k0.p(fn, fnName); return iterable.iterator(); }

    public static Iterator sequenceIteratorChecked(m_2 sequence, String name, l_2 fn, String fnName) { k0.p(sequence, name); k0.p(fn, fnName); return sequence.iterator(); }

    /**
     * Calls l.b.f4.l_2.j1 and then returns the exception instead of throwing it; the caller must
     * throw it for control to stop.
     */
    public static KotlinNothingValueException unreachableException() { l.b.f4.l_2.j1(); return new KotlinNothingValueException(); }

    /**
     * throwOnFailure rethrows the held exception when init is a failed Kotlin Result; otherwise
     * init is discarded and a new j1.f_2 is returned.
     */
    public static j1.f_2 newRefHolder(Object init) { ResultKt.throwOnFailure(init); return new j1.f_2(); }

    public static j1.h_2 newTypedRefHolder(Object init) { ResultKt.throwOnFailure(init); return new j1.h_2<>(); }

    /**
     * Fixed order: h0.d(flag1), then the canvas restore, then h0.c(flag2). closeChannelWithCause
     * uses the same bracket around s.r.
     */
    public static void restoreCanvasAround(int flag1, Canvas canvas, int saveCount, int flag2) { h0.d(flag1); canvas.restoreToCount(saveCount); h0.c(flag2); }

    /**
     * Computes (a - b) * scale + offset, e.g. a 5, b 3, scale 2 and offset 1 give 5.
     */
    public static float lerpScaled(float a, float b, float scale, float offset) { return (a - b) * scale + offset; }

    /**
     * Wraps code, tag and msg in a new e_2 and delivers it to listener.onError on the calling
     * thread.
     */
    public static void reportError(int code, String tag, String msg, c listener) { listener.onError(new e_2(code, tag, msg)); }

    public static int checkedCharSequenceLength(CharSequence seq, String name, l_2 fn, String fnName) { k0.p(seq, name); k0.p(fn, fnName); return seq.length(); }

    public static void closeChannelWithCause(int flag1, l.b.d4.h0 channel, Throwable cause, int flag2) { h0.d(flag1); s.r(channel, cause); h0.c(flag2); }

    /**
     * The byte is read as unsigned and boxed before fn.invoke, so a stored -1 reaches fn as UByte
     * 255. An index outside the array throws ArrayIndexOutOfBoundsException; the other invoke*At
     * helpers behave the same for their types.
     */
    public static Object invokeUByteAt(byte[] array, int index, l_2 fn) { return fn.invoke(UByte.box_impl(UByteArray.get_w2LRezQ(array, index))); }

    /**
     * Appends g_2.b's result for count and the enum name, then adds the builder's whole contents,
     * not only that piece, to list.
     */
    public static void appendEnumNameToList(g_2.a value, int count, StringBuilder builder, List list) { builder.append(g_2.b(count, value.name())); list.add(builder.toString()); }

    public static Object invokeUIntAt(int[] array, int index, l_2 fn) { return fn.invoke(UInt.box_impl(UIntArray.get_pVg5ArA(array, index))); }

    /**
     * A null message appends the text "null". The builder's full contents, including any prefix
     * already in it, are logged at error level under tag; the other logError* helpers follow this
     * pattern with their own loggers.
     */
    public static void logErrorWithHms(Exception e, StringBuilder builder, String tag) { builder.append(e.getMessage()); HMSLog.e(tag, builder.toString()); }

    public static Object invokeULongAt(long[] array, int index, l_2 fn) { return fn.invoke(ULong.box_impl(ULongArray.get_s_VKNKU(array, index))); }

    /**
     * Math.abs keeps the gap positive even when now is earlier than the stored time, e.g. now 1000
     * and last click 1500 give 500.
     */
    public static long elapsedSinceLastClick(View v, long now) { return Math.abs(now - BaseExtKt.getLastClickTime(v)); }

    public static Object invokeUShortAt(short[] array, int index, l_2 fn) { return fn.invoke(UShort.box_impl(UShortArray.get_Mh2AYeg(array, index))); }

    public static void logErrorWithFileLogger(Exception e, StringBuilder builder, String tag) { builder.append(e.getMessage()); h.n.d.a.a.h.f.g_2.f(tag, builder.toString()); }

    public static String appendExceptionLabel(RecyclerView v, StringBuilder builder) { builder.append(v.exceptionLabel()); return builder.toString(); }

    public static void logErrorWithDebugLogger(Exception e, StringBuilder builder, String tag) { builder.append(e.getMessage()); DebugLogger.e(tag, builder.toString()); }

    public static String concatStringInt(String s, int num) { return s + num; }

    public static void logErrorWithPushLogger(Exception e, StringBuilder builder, String tag) { builder.append(e.getMessage()); p_2.a(tag, builder.toString()); }

    /**
     * The end index is length plus offset, so offset is normally zero or negative: "abcdef" with
     * offset -2 and start 1 gives "bcd". An index out of range throws
     * StringIndexOutOfBoundsException.
     */
    public static String substringFromOffset(String s, int offset, int start) { return s.substring(start, s.length() + offset); }

    public static void logInfoWithHms(String prefix, int value, String tag) { HMSLog.i(tag, prefix + value); }

    /**
     * Same parts as buildStringIntString, but seeded through the constructor and finished as a
     * String, so a null before throws.
     */
    public static String buildStringIntStringText(String before, int value, String after) { StringBuilder b = new StringBuilder(before); b.append(value); b.append(after); return b.toString(); }

    /**
     * Base64-encodes the bytes that U returns for data, using the android.util.Base64 flags in
     * flag. It appends the result to builder, then copies the builder's whole contents into
     * buffer.
     */
    public static void appendBase64ToBuffer(String data, int flag, StringBuilder builder, StringBuffer buffer) { builder.append(Base64.encodeToString(h.y.d.l.m_2.U(data), flag)); buffer.append(builder.toString()); }

    public static String concatStringIntString(String a, int mid, String c) { return a + mid + c; }

    public static void logDebugStringPair(String prefix, String value, String tag) { b.d(tag, new StringBuilder(prefix).append(value).toString()); }

    /**
     * With a String first, + works left to right as text, so "a", 1, "b", 2 gives "a1b2" and not a
     * numeric sum.
     */
    public static String concatStringIntStringInt(String a, int b, String c, int d) { return a + b + c + d; }

    /**
     * Passes each value with its name to k0.p, in the order A, B, C.
     */
    public static void requireNonNullPairs(String objA, String nameA, String objB, String nameB, String objC, String nameC) { k0.p(objA, nameA); k0.p(objB, nameB); k0.p(objC, nameC); }

    /**
     * int arithmetic wraps on overflow; e.g. "a" (hash 97) with add 1 and mul 31 gives 3038.
     */
    public static int hashCodeMix(String s, int add, int mul) { return (s.hashCode() + add) * mul; }

    public static void logDebugWithBoolean(String prefix, boolean value, String msg) { b.d(msg, new StringBuilder(prefix).append(value).toString()); }

    public static String concatStringLong(String s, long num) { return s + num; }

    public static void appendStringCharString(StringBuilder builder, String a, char mid, String b) { builder.append(a); builder.append(mid); builder.append(b); }

    /**
     * The fragment contributes its toString text, or "null" when it is null.
     */
    public static String concatFragment(String before, Fragment fragment, String after) { return before + fragment + after; }

    public static void appendStringsInto(StringBuilder target, String a, String b, String c) { target.append(a); target.append(b); target.append(c); }

    /**
     * + uses File.toString, which is the path as it was given, not an absolute path.
     */
    public static String concatFilePath(String before, File file) { return before + file; }

    /**
     * Creates an a_2, passes it to source.a and returns that same object.
     */
    public static com.tencent.beacon.pack.a.a_2 createBeaconPack(com.tencent.beacon.pack.a source) { com.tencent.beacon.pack.a.a_2 output = new com.tencent.beacon.pack.a.a_2(); source.a(output); return output; }

    public static String concatObject(String s, Object obj) { return s + obj; }

    public static void appendFourStrings(StringBuilder builder, String a, String b, String c, String d) { builder.append(a); builder.append(b); builder.append(c); builder.append(d); }

    public static String concatTwoViaBuilder(String a, String b) { return new StringBuilder(a).append(b).toString(); }

    /**
     * Appends the full stack trace text rather than only the message, then logs the builder's
     * contents at info level.
     */
    public static void logTraceWithTbs(Throwable throwable, StringBuilder builder, String tag) { builder.append(Log.getStackTraceString(throwable)); TbsLog.i(tag, builder.toString()); }

    public static String concatStrings(String a, String b) { return a + b; }

    /**
     * A null path makes the File constructor throw NullPointerException; otherwise a missing path
     * returns false.
     */
    public static boolean fileExists(String path) { return new File(path).exists(); }

    public static String concatThreeStrings(String a, String b, String c) { return a + b + c; }

    /**
     * The char is boxed to a Character before fn.invoke; an index outside the sequence throws
     * IndexOutOfBoundsException.
     */
    public static Object invokeCharAt(CharSequence seq, int index, l_2 fn) { return fn.invoke(seq.charAt(index)); }

    public static String concatFourStrings(String a, String b, String c, String d) { return a + b + c + d; }

    /**
     * Calls a() on c, then a(key) on that result, then a() again, and returns that final value.
     */
    public static Object getBaiduInternalValue(String key) { return com.baidu.mobads.sdk.internal.c.a().a(key).a(); }

    public static String concatFiveStrings(String a, String b, String c, String d, String e) { return a + b + c + d + e; }

    public static String appendIntAndChar(StringBuilder builder, int value, char ch) { builder.append(value); builder.append(ch); return builder.toString(); }

    /**
     * str is parsed as the fallback before json is read, so a non-numeric str throws
     * NumberFormatException even when key is present. For example, str "0" with {"n":5} and key
     * "n" gives 5.
     */
    public static int optIntFromString(String str, JSONObject json, String key) { return json.optInt(key, new Integer(str).intValue()); }

    public static String appendIntAndString(StringBuilder builder, int value, String text) { builder.append(value); builder.append(text); return builder.toString(); }

    /**
     * Like appendIntAndString but for a long; it returns the builder's full contents.
     */
    public static String appendLongAndString(StringBuilder builder, long value, String text) { builder.append(value); builder.append(text); return builder.toString(); }
}
