/*
 * Shows an alert dialog listing country names built from the platform's available locales and
 * reports the chosen Locale through a SimpleListener. The list is built on the first
 * onCreateDialog and kept in the instance; the TreeMap key order gives the alphabetical item
 * order. An AtomicBoolean set in show and cleared in onDismiss makes show a no-op while a dialog
 * is already up.
 */
package com.peldatia.nb.common.component.dialog;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.SnowCustomDialogFragment;
import android.support.v7.app.AlertDialog;

import com.peldatia.nb.common.network.SimpleListener;
import com.peldatia.nb.common.util.StringUtils;
import com.peldatia.nb.common.util.logger.NLog;
import com.peldatia.snow.R;

import java.util.Comparator;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.regex.Pattern;

public class CountryPickerDialog extends SnowCustomDialogFragment {

    private static final String TAG = CountryPickerDialog.class.getSimpleName();

    /**
     * Keyed by localized country name: locales that share a country name keep only the last one
     * put, and keys stay sorted.
     */
    private TreeMap<String, Locale> countriesByName = new TreeMap<>();
    private AtomicBoolean showing = new AtomicBoolean(false);
    private SimpleListener<Locale> countrySelectedListener;

    public void setOnCountrySelectedListener(final SimpleListener<Locale> onCountrySelectedListener) {
        this.countrySelectedListener = onCountrySelectedListener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());

        // Built once per instance; later dialogs reuse the cached map.
        if (countriesByName.isEmpty()) {

            Locale[] allLocales = Locale.getAvailableLocales();

            if (allLocales != null || allLocales.length > 0) {
                Pattern pattern = Pattern.compile("[A-Z]+");

                for (Locale locale : allLocales) {
                    // Skips locales without a country part, such as language-only locales.
                    if (locale == null || StringUtils.isEmpty(locale.getDisplayCountry())) {
                        NLog.infoFormat(TAG, "Not Available Country. 1 : %s", locale);
                        continue;
                    }

                    String countryName = locale.getDisplayCountry();
                    String countryCode = locale.getCountry().toUpperCase();

                    // Rebuilds a locale from the country code alone to check that the platform can
                    // name that region.
                    Locale country = new Locale("", countryCode);
                    if (StringUtils.isEmpty(country.getDisplayCountry())) {
                        NLog.infoFormat(TAG, "Not Available Country. 2 : %s", locale);
                        continue;
                    }

                    // Requires at least one letter A–Z, so numeric region codes like 419 are left
                    // out.
                    if (pattern.matcher(countryCode).find()) {
                        // Stores the original locale, so the listener gets its language as well as
                        // its country.
                        countriesByName.put(countryName, locale);
                    }
                }
            }
        }

        // Names are filled in map order, so an item index maps back to its key in the click
        // handler.
        final String[] countryNames = new String[countriesByName.size()];
        int i = 0;

        for (Map.Entry<String, Locale> entry : countriesByName.entrySet()) {
            countryNames[i++] = entry.getKey();
        }
        builder.setTitle(R.string.select_country).setItems(countryNames, new Dialog.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int item) {
                // Without a listener, a selection just closes the dialog.
                if (countrySelectedListener != null) {
                    countrySelectedListener.onSuccess(countriesByName.get(countryNames[item]));
                }
            }
        });
        return builder.create();
    }

    @Override
    public void onDismiss(DialogInterface dialogInterface) {
        showing.set(false);
        super.onDismiss(dialogInterface);
    }

    @Override
    public void show(FragmentManager manager, String tag) {
        // Ignores a second show while a dialog is already up.
        if (!showing.get()) {
            super.show(manager, tag);
            showing.set(true);
        }
    }

    private Comparator<Locale> displayNameComparator = new Comparator<Locale>() {
        public int compare(Locale lhs, Locale rhs) {
            return lhs.getDisplayCountry().compareTo(rhs.getDisplayCountry());
        }
    };
}
