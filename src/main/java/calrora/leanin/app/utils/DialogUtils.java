/*
 * Builds the app's styled Material dialogs. The two progress dialogs are shown at once and share
 * one static field, so one is tracked at a time and dismissProgress closes whichever is current;
 * the other methods return unshown builders that callers may adjust and then show. Every builder
 * applies the same background and content colors, and the version and notice dialogs cannot be
 * cancelled by back or outside taps, leaving their buttons as the only way out.
 */
package calrora.leanin.app.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.support.annotation.NonNull;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;

import calrora.leanin.app.R;
import calrora.leanin.app.model.Video;

public class DialogUtils {

    /**
     * The progress dialog currently shown by showProgress or search, or null when none is; it is
     * public, so other code can read or replace it.
     */
    public static MaterialDialog progress;

    public static void showProgress(Context context) {
        // Dismissing first stops an earlier dialog from staying on screen once the field is
        // overwritten.
        if (progress != null) {
            dismissProgress();
        }
        // progress(true, 0) gives an indeterminate spinner that ignores the max, and
        // cancelable(false) keeps it up until dismissProgress runs.
        progress = new MaterialDialog.Builder(context)
                .content(R.string.wait)
                .progress(true, 0)
                .cancelable(false)
                .widgetColorRes(R.color.colorPrimary)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor)
                .build();

        progress.show();
    }

    public static void dismissProgress() {
        if (progress != null) {
            progress.dismiss();
            // Clearing the field makes repeat calls harmless and lets the next show skip the
            // dismiss.
            progress = null;
        }
    }

    /**
     * Same as showProgress but with the searching message; it also replaces any progress dialog
     * already shown.
     */
    public static void search(Context context) {
        if (progress != null) {
            dismissProgress();
        }
        progress = new MaterialDialog.Builder(context)
                .content(R.string.searching_video)
                .progress(true, 0)
                .cancelable(false)
                .widgetColorRes(R.color.colorPrimary)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor)
                .build();

        progress.show();
    }

    /**
     * Offers confirm and close buttons; callers attach the button actions before showing.
     */
    public static MaterialDialog.Builder newVersion(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .title(R.string.new_version_msg)
                .content(content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.close)
                .cancelable(false)
                .titleColorRes(R.color.navTextColor)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.colorPrimary);
    }

    /**
     * Has only a confirm button and cannot be cancelled, so the user cannot close it without
     * confirming.
     */
    public static MaterialDialog.Builder newVersionMust(Context context, String content) {
        return new MaterialDialog.Builder(context)
                .title(R.string.new_version_msg)
                .content(content)
                .positiveText(R.string.confirm)
                .cancelable(false)
                .positiveColorRes(R.color.colorPrimary)
                .titleColorRes(R.color.navTextColor)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor);
    }

    public static MaterialDialog.Builder doReportDeletedVideo(Context context, Video video) {
        // Held in a local so the click handler uses the same title shown in the dialog.
        final String title = video.getFullTitle();

        return new MaterialDialog.Builder(context)
                .title(R.string.no_search)
                .content(title)
                .positiveText(R.string.report_by_email)
                .negativeText(R.string.close)
                .cancelable(true)
                .titleColorRes(R.color.navTextColor)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.colorPrimary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        Intent email = new Intent();
                        email.setAction(Intent.ACTION_SENDTO);
                        // The recipient URI comes from a string resource; the body holds the title
                        // and the video uri on two lines.
                        email.setData(Uri.parse(context.getString(R.string.report_email)));
                        email.putExtra(Intent.EXTRA_SUBJECT, context.getString(R.string.report_broken_link));
                        email.putExtra(Intent.EXTRA_TEXT, title + "\n" + video.getUri());

                        // If no installed app handles the intent, startActivity throws
                        // ActivityNotFoundException.
                        context.startActivity(email);
                    }
                });

    }

    /**
     * Lists the no-install play action array; callers add the item callback.
     */
    public static MaterialDialog.Builder selectPlayActionNoInstall(Context context) {
        return new MaterialDialog.Builder(context)
                .items(R.array.action_play_no_install)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor);
    }

    /**
     * Same as selectPlayActionNoInstall but with the other action array.
     */
    public static MaterialDialog.Builder selectPlayAction(Context context) {
        return new MaterialDialog.Builder(context)
                .items(R.array.action_play)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor);
    }

    /**
     * Single confirm button and not cancelable; the button just closes it unless the caller adds a
     * callback.
     */
    public static MaterialDialog.Builder notify(Context context, String title, String content) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .cancelable(false)
                .titleColorRes(R.color.navTextColor)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor)
                .positiveColorRes(R.color.colorPrimary);
    }

    public static MaterialDialog.Builder notifyUrl(Context context, String title, String content, String url) {
        return new MaterialDialog.Builder(context)
                .title(title)
                .content(content)
                .positiveText(R.string.confirm)
                .negativeText(R.string.close)
                .cancelable(false)
                .titleColorRes(R.color.navTextColor)
                .backgroundColorRes(R.color.bgColor)
                .contentColorRes(R.color.navTextColor)
                .positiveColorRes(R.color.colorPrimary)
                .negativeColorRes(R.color.colorPrimary)
                .onPositive(new MaterialDialog.SingleButtonCallback() {
                    @Override
                    public void onClick(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Looks for "http:" or "https:" anywhere in the string, not only at the
                        // start; a value with neither is ignored and the dialog simply closes.
                        if (url.indexOf("http:") != -1 || url.indexOf("https:") != -1) {
                            Intent browser = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
                            context.startActivity(browser);
                        }
                    }
                });
    }
}
