/*
 * Text helpers for emptiness and number checks, money formatting, placeholder substitution, and
 * reading a picked contact's name and phone. formatePrice builds on isNumber, which builds on
 * isEmpty, so text that counts as empty is returned rather than formatted. Every replace overload
 * ends in the three-string form, which returns the text unchanged when any argument is null.
 */
package com.a261441919.gpn.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import java.math.BigDecimal;
import java.util.List;
import java.util.Map;

public class StringUtil {
    public static boolean isEmpty(String str) {
        // Whitespace-only text and the literal "null" count as empty. " null " with spaces does
        // not, because the untrimmed text is compared.
        return str == null || str.trim().length() == 0 || "null".equals(str);
    }

    public static String filterNull(String str) {
        return str == null ? "" : str;
    }

    public static boolean isNumber(String str) {
        if (isEmpty(str)) {
            return false;
        }
        try {
            Double.parseDouble(str);
            return true;
        } catch (NumberFormatException e) {
            return false;
        }
    }

    /**
     * Money with two decimals; text that is not a number is shown as it is.
     */
    public static String formatePrice(String price) {
        if (!isNumber(price)) {
            return filterNull(price);
        }
        // Rounds half up on the decimal text: "2.345" becomes "2.35" and "5" becomes "5.00".
        return new BigDecimal(price).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    public static String DoubleRound2(double value) {
        // new BigDecimal(double) takes the exact binary value, so 2.675, stored as 2.67499…, gives
        // "2.67".
        return new BigDecimal(value).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
    }

    /**
     * The name and the first phone number of a contact picked from the contacts list, or null.
     */
    public static String[] getPhoneContacts(Uri contactUri, Context context) {
        if (contactUri == null) {
            return null;
        }
        String[] contact = new String[2];
        Cursor cursor = context.getContentResolver().query(contactUri, null, null, null, null);
        if (cursor == null) {
            return null;
        }
        // The contact cursor is closed in finally on every path; the phone cursor is closed right
        // after it is read.
        try {
            // No row gives null, and the finally block still closes the cursor.
            if (!cursor.moveToFirst()) {
                return null;
            }
            contact[0] = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts.DISPLAY_NAME));
            String contactId = cursor.getString(cursor.getColumnIndex(ContactsContract.Contacts._ID));
            // Queries the phone rows for this contact id. Only the first row is read, so a contact
            // with several numbers yields one.
            Cursor phone = context.getContentResolver().query(ContactsContract.CommonDataKinds.Phone.CONTENT_URI, null,
                    ContactsContract.CommonDataKinds.Phone.CONTACT_ID + " = ?", new String[]{contactId}, null);
            if (phone != null) {
                if (phone.moveToFirst()) {
                    // Spaces are stripped from the number. When there are no phone rows,
                    // contact[1] stays null but the name is still returned.
                    contact[1] = phone.getString(phone.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER)).replace(" ", "");
                }
                phone.close();
            }
        } finally {
            cursor.close();
        }
        return contact;
    }

    public static String replace(String src, String from, String to) {
        if (src == null || from == null || to == null) {
            return src;
        }
        return src.replace(from, to);
    }

    /** Replaces each {key} with its value. */
    public static String replace(String src, Map<String, String> replaceMap) {
        if (src == null || replaceMap == null) {
            return src;
        }
        for (Map.Entry<String, String> entry : replaceMap.entrySet()) {
            // Keys are wrapped in braces, so {name} is replaced. Entries apply in the map's
            // iteration order, so a value containing another {key} may be replaced by a later
            // entry.
            src = replace(src, "{" + entry.getKey() + "}", entry.getValue());
        }
        return src;
    }

    /** Replaces {0}, {1}, … with the items in order. */
    public static String replace(String src, String[] replaceArr) {
        if (src == null || replaceArr == null) {
            return src;
        }
        for (int i = 0; i < replaceArr.length; i++) {
            // Index i matches {i}: "{0} of {1}" with ["3","5"] gives "3 of 5". A null item leaves
            // its placeholder in place.
            src = replace(src, "{" + i + "}", replaceArr[i]);
        }
        return src;
    }

    public static String replace(String src, List<String> replaceList) {
        // A null list returns src unchanged; otherwise the list is copied to an array for the
        // indexed form.
        return replaceList == null ? src : replace(src, replaceList.toArray(new String[0]));
    }
}
