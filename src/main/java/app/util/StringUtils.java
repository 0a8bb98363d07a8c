package app.util;

import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import app.home.WallpaperFragment;

import org.xmlpull.v1.XmlPullParser;

/**
 * Utility class for string and common operations.
 */
public class StringUtils {

    /**
     * Subtracts fromLow, multiplies by fromRange and adds toLow.
     */
    public static float scaleValue(float value, float fromLow, float fromRange, float toLow) {
        // Linear remap where fromRange is a multiplier, not a span. For example, value 3, fromLow
        // 0, fromRange 2 and toLow 10 give (3 - 0) * 2 + 10 = 16.
        return (value - fromLow) * fromRange + toLow;
    }

    /**
     * Append a value taken from the view to the string builder.
     */
    public static String appendViewText(RecyclerView view, StringBuilder sb) {
        // This changes the caller's builder, and the returned string includes everything appended
        // to it before.
        sb.append(view.toString());
        return sb.toString();
    }

    /**
     * Concatenate string with fragment and string.
     */
    public static String concatWithFragment(String prefix, Fragment fragment, String suffix) {
        // The fragment is converted with toString(), and a null fragment becomes the text "null".
        return prefix + fragment + suffix;
    }

    /**
     * Concatenate two strings.
     */
    public static String concat(String a, String b) {
        return a + b;
    }

    /**
     * Concatenate three strings.
     */
    public static String concat3(String a, String b, String c) {
        return a + b + c;
    }

    /**
     * Append parser position description to string builder.
     */
    public static String appendParserDescription(XmlPullParser parser, StringBuilder sb, String url) {
        sb.append(parser.getPositionDescription());
        sb.append(url);
        return sb.toString();
    }

    /**
     * Create new string builder from string.
     */
    public static StringBuilder newBuilder(String str) {
        return new StringBuilder().append(str);
    }

    /**
     * Show toast message.
     */
    public static void showToast(WallpaperFragment fragment, String message, int duration) {
        Toast.makeText(fragment.getActivity(), message, duration).show();
    }
}
