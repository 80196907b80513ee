package com.peldatia.nb.common.util;

import android.accounts.Account;
import android.accounts.AccountManager;
import android.content.Context;

/**
 * Profile data found on the device, used to prefill sign-up.
 */
public class ContractProfileInfo {

    /**
     * The first Google account name on the device (its e-mail address), or null when there is
     * none or the accounts cannot be read.
     */
    public static String getGoogleAccountName(Context context) {
        try {
            Account[] accounts = AccountManager.get(context).getAccountsByType("com.google");
            return accounts.length > 0 ? accounts[0].name : null;
        } catch (SecurityException e) {
            return null;
        }
    }
}
