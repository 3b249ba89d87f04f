/*
 * Preference keys and the user pager's page indexes; Spark passes PAGE_INDEXES[1] after a login
 * and PAGE_INDEXES[0] on logout.
 */
package org.bitspark.android;

public class AppConstants {
    public static final String KEY_LOGIN_STATUS = "login_status";
    public static final String KEY_LOGIN_TYPE = "login_type";
    public static final String KEY_USERNAME = "username";
    public static final String KEY_PASSWORD = "password";
    /** The user pager's pages: login, account. */
    public static final Integer[] PAGE_INDEXES = {0, 1};
}
