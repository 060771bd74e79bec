/*
 * Builds one page of the wizard's package comparison. The "POSITION" argument chooses the basic
 * page (0) or the pro page (any other value), which sets the title, the button text, the click
 * listener and whether the "includes BASIC" note shows. One row for each feature title is then
 * inflated into the container in the saved language. Button clicks reach the static listener
 * through BasicPackageClickListener or PackageSelectClickListener.
 */
package app.wizard.listeners;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import java.util.Objects;

import app.prefs.PreferenceUtils;
import app.util.UserSessionHelper;

import sd.kawwadev.gathakuru.R;

public class FeaturesFragment extends Fragment {
    /**
     * Static, so one listener is shared by every instance and read at click time by both button
     * listeners; this class never assigns it.
     */
    public static FeatureSelectListener listener;
    /**
     * Title arrays used when the saved language is "si"; their lengths also set the row count for
     * both languages.
     */
    public String[] basicTitlesSi = {"\u0dc1\u0db6\u0dca\u0daf\u0dcf\u0db1\u0dd4\u0d9a\u0dd6\u0dbd/\u0dc0\u0dd2\u0da2\u0dda\u0dc3\u0dda\u0d9a\u0dbb \u0d9a\u0dca\u200d\u0dbb\u0db8 \u0dc0\u0dbd\u0dd2\u0db1\u0dca \u0dc3\u0dd2\u0d82\u0dc4\u0dbd \u0dbd\u0dda\u0d9b\u0db1\u0dba", "\u0d9a\u0da7\u0dc4\u0dac \u0db7\u0dcf\u0dc0\u0dd2\u0dad\u0dba\u0dd9\u0db1\u0dca \u0dc3\u0dd2\u0d82\u0dc4\u0dbd \u0dbd\u0dda\u0d9b\u0db1\u0dba", "\u0d89\u0dbd\u0d9a\u0dca\u0d9a\u0db8\u0dca, \u0dc3\u0d82\u0d9a\u0dda\u0dad, \u0d89\u0db8\u0ddd\u0da2\u0dd2 \u0d87\u0dad\u0dd4\u0dc5\u0dad\u0dca \u0d9a\u0dd2\u0dbb\u0dd3\u0db8", "\u0d85\u0db1\u0dd4\u0d9c\u0dca\u200d\u0dbb\u0dcf\u0dc4\u0d9a \u0dc0\u0dd9\u0dc5\u0db3 \u0daf\u0dd0\u0db1\u0dca\u0dc0\u0dd3\u0db8\u0dca \u0dc3\u0dc4\u0dd2\u0dad\u0dba\u0dd2"};
    public String[] proTitlesSi = {"\u0d94\u0db6\u0da7\u0db8 \u0d85\u0db1\u0db1\u0dca\u200d\u0dba \u0dbd\u0dd9\u0dc3 Customize \u0d9a\u0dc5 \u0dc4\u0dd0\u0d9a", "\u0db6\u0dcf\u0db0\u0dcf\u0d9a\u0dcf\u0dbb\u0dd3 \u0dc0\u0dd9\u0dc5\u0db3 \u0daf\u0dd0\u0db1\u0dca\u0dc0\u0dd3\u0db8\u0dca \u0db1\u0ddc\u0db8\u0dd0\u0dad", "Image & Custom Themes \u0dba\u0dd9\u0daf\u0dd2\u0dba \u0dc4\u0dd0\u0d9a"};
    /**
     * The English titles are indexed with the same loop counter, so each must be at least as long
     * as its "si" counterpart; the pairs have four and three entries.
     */
    public String[] basicTitlesEn = {"Sinhala Typing in Phonetic / Wijesekara", "Sinhala Voice Typing", "Numbers, Symbols & Emoji Typing", "Contain Sponsored Ads"};
    public String[] proTitlesEn = {"Customize uniquely as you prefer", "No Sponsored Ads", "Image & Custom Themes Support"};
    /**
     * Defaults to 0, so a fragment created without arguments shows the basic page.
     */
    public int position = 0;

    public interface FeatureSelectListener {
        void onFeatureSelected(int position);
    }

    @Override
    public View onCreateView(LayoutInflater layoutInflater, ViewGroup viewGroup, Bundle bundle) {
        View view = layoutInflater.inflate(R.layout.fragment_features_pro, viewGroup, false);
        Bundle arguments = getArguments();
        if (arguments != null) {
            this.position = arguments.getInt("POSITION");
        }
        LinearLayout linearLayout = view.findViewById(R.id.container_package_feature_view);
        TextView featuresTitle = view.findViewById(R.id.tv_package_feature_view);
        Button button = view.findViewById(R.id.btn_package_feature_view);
        TextView includesBasicNote = view.findViewById(R.id.tv_feature_package_feature_view);
        UserSessionHelper.applyFont(getContext(), true, featuresTitle, 21.0f);
        UserSessionHelper.applyFont(getContext(), false, includesBasicNote, 11.0f);
        if (this.position == 0) {
            includesBasicNote.setVisibility(View.GONE);
            featuresTitle.setText(R.string.basic_features);
            button.setText(getString(R.string.select_basic));
            button.setOnClickListener(new BasicPackageClickListener(this));
        } else {
            includesBasicNote.setVisibility(View.VISIBLE);
            featuresTitle.setText(getString(R.string.pro_features));
            button.setText(getString(R.string.select_pro));
            button.setOnClickListener(new PackageSelectClickListener(this));
        }
        String language = PreferenceUtils.getLanguage(getContext());
        // Any language value other than "si" falls back to English text.
        if (language.equals("si")) {
            includesBasicNote.setText("\u0db8\u0dd3\u0da7 \u0d85\u0db8\u0dad\u0dbb\u0dc0 BASIC Features \u0dc3\u0dd2\u0dba\u0dbd\u0dca\u0dbd\n\u0daf \u0dc3\u0dc4\u0dd2\u0dad\u0dba\u0dd2");
        } else {
            includesBasicNote.setText("Also includes everything in BASIC");
        }

        // Example: position 1 with language "en" gives three rows from proTitlesEn, with the note
        // visible and PackageSelectClickListener on the button.
        int length = this.position == 0 ? this.basicTitlesSi.length : this.proTitlesSi.length;
        for (int i = 0; i < length; i++) {
            String title = this.position == 0 ? language.equals("si") ? this.basicTitlesSi[i] : this.basicTitlesEn[i] : language.equals("si") ? this.proTitlesSi[i] : this.proTitlesEn[i];
            // Inflating with a null parent means layout attributes on the row's root are not
            // applied; the container supplies default params on addView.
            View rowView = layoutInflater.inflate(R.layout.component_feature_row, null);
            ((TextView) rowView.findViewById(R.id.tv_component_feature_row)).setText(title);
            UserSessionHelper.applyFont(getContext(), false, rowView.findViewById(R.id.tv_component_feature_row), 15.0f);
            // Only the fourth basic row, the sponsored-ads entry, gets the yellow alert icon; pro
            // rows keep the layout's default image.
            if (this.position == 0 && i == 3) {
                ImageView imageView = rowView.findViewById(R.id.iv_component_feature_row);
                Context context = getContext();
                // getContext returns null once the fragment is detached, and requireNonNull then
                // throws instead of passing null on.
                Objects.requireNonNull(context);
                imageView.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.yellow_alert));
            }
            linearLayout.addView(rowView);
        }
        return view;
    }
}
