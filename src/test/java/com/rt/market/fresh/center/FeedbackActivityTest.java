/*
 * Robolectric test of the feedback screen, from refusals of empty input through type choice and
 * picture picking to submission. Pictures is registered under the media store authority, so the
 * picker's query lists image files written to the DCIM folder. parcelled copies intents through a
 * Parcel, so the picker and the feedback screen receive them with copied extras. The test ends by
 * reading what the server stored: the feedback fields and the uploaded image bytes.
 */
package com.rt.market.fresh.center;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.os.Parcel;
import android.provider.MediaStore;
import android.widget.EditText;
import android.widget.GridView;

import com.afollestad.materialdialogs.DialogAction;
import com.afollestad.materialdialogs.MaterialDialog;
import com.alibaba.fastjson.JSONObject;
import com.rt.market.fresh.R;
import com.rt.market.fresh.Screens;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.center.activity.FeedbackActivity;
import com.rt.market.fresh.center.activity.UserImgSelectActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.server.CenterEndpoints;
import stubs.server.FreshServer;

/** Job 35: feedback with a type, text and pictures chosen in the picker, uploaded and committed. */
@RunWith(RobolectricTestRunner.class)
public class FeedbackActivityTest {

    /** The device's media store: the pictures in a folder, newest first. */
    public static class Pictures extends ContentProvider {
        /**
         * The folder whose files are listed as pictures; it must exist, or listFiles gives null
         * and the sort throws.
         */
        final File folder;

        Pictures(File folder) {
            this.folder = folder;
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Only the DATA path and an ORIENTATION of 0 are given, whatever projection, selection
            // or order is asked for.
            MatrixCursor cursor = new MatrixCursor(new String[]{MediaStore.Images.Media.DATA, MediaStore.Images.Media.ORIENTATION});
            File[] files = folder.listFiles();
            // Sorting by name and walking backwards lists photo6 first down to photo1, the
            // newest-first order named above.
            java.util.Arrays.sort(files);
            for (int i = files.length - 1; i >= 0; i--) {
                cursor.addRow(new Object[]{files[i].getAbsolutePath(), 0});
            }
            return cursor;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** An intent as another screen gets it: its extras copied through a parcel, as between processes. */
    static Intent parcelled(Intent intent) {
        Parcel parcel = Parcel.obtain();
        try {
            intent.writeToParcel(parcel, 0);
            // Rewinds the parcel so reading starts where writing began.
            parcel.setDataPosition(0);
            return Intent.CREATOR.createFromParcel(parcel);
        } finally {
            // Recycled in finally, so the parcel goes back to the pool even if reading fails.
            parcel.recycle();
        }
    }

    @Test
    public void feedbackWithTypeTextAndPicturesIsUploadedAndCommitted() throws IOException {
        FreshServer server = Screens.ready();
        AppSession.getInstance().setBindPhone(Screens.signIn(server, "13800000071", "secret71").bindPhone);
        File folder = new File(Environment.getExternalStorageDirectory(), "DCIM");
        folder.mkdirs();
        for (int i = 1; i <= 6; i++) {
            Files.write(new File(folder, "photo" + i + ".png").toPath(), ("picture " + i).getBytes());
        }
        // Registered before the activity starts, so the picker's media query reaches this
        // provider.
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Pictures(folder));

        FeedbackActivity feedback = Screens.start(FeedbackActivity.class, null);
        // no text and no picture: nothing is sent
        feedback.findViewById(R.id.tv_feed_commint).performClick();
        assertEquals(feedback.getString(R.string.feed_contnent_none), ShadowToast.getTextOfLatestToast());
        // nor with blank text
        ShadowToast.reset();
        ((EditText) feedback.findViewById(R.id.et_feed_content)).setText(" \n ");
        feedback.findViewById(R.id.tv_feed_commint).performClick();
        assertEquals(feedback.getString(R.string.feed_contnent_none), ShadowToast.getTextOfLatestToast());

        feedback.findViewById(R.id.tv_feed_back_type).performClick();
        assertTrue(Screens.waitUntil(() -> ShadowDialog.getLatestDialog() instanceof MaterialDialog
                && ((MaterialDialog) ShadowDialog.getLatestDialog()).getItems() != null));
        MaterialDialog types = (MaterialDialog) ShadowDialog.getLatestDialog();
        assertEquals("Delivery", types.getItems().get(1).toString());
        // Index 1, "Delivery", is selected on the dialog itself and then confirmed.
        types.setSelectedIndex(1);
        types.getActionButton(DialogAction.POSITIVE).performClick();
        ((EditText) feedback.findViewById(R.id.et_feed_content)).setText("The milk came warm");

        // the picker: five pictures at most
        feedback.findViewById(R.id.ll_feed_add_image).performClick();
        ShadowActivity.IntentForResult toPicker = shadowOf(feedback).getNextStartedActivityForResult();
        // The picker receives its intent in parcelled form.
        UserImgSelectActivity picker = Screens.start(UserImgSelectActivity.class, parcelled(toPicker.intent));
        GridView grid = (GridView) picker.findViewById(R.id.img_grid);
        // Child 0 is not a picture, so the six pictures are children 1 to 6.
        assertTrue(Screens.waitUntil(() -> grid.getAdapter() != null && grid.getChildCount() == 7));
        for (int i = 1; i <= 6; i++) {
            grid.getChildAt(i).findViewById(R.id.id_item_image).performClick();
        }
        // Tapping a sixth picture shows the limit hint; only five stay selected.
        assertEquals(feedback.getString(R.string.feed_add_image_hint), ShadowToast.getTextOfLatestToast());
        picker.findViewById(R.id.title_right).performClick();
        assertTrue(picker.isFinishing());
        // The picker's result is parcelled too and delivered to the feedback screen with the
        // original request intent.
        shadowOf(feedback).receiveResult(toPicker.intent, shadowOf(picker).getResultCode(), parcelled(shadowOf(picker).getResultIntent()));

        feedback.findViewById(R.id.tv_feed_commint).performClick();
        CenterEndpoints center = server.part(CenterEndpoints.class);
        // Commit uploads the pictures and then sends the feedback; the screen finishes once that
        // is done.
        assertTrue(Screens.waitUntil(() -> feedback.isFinishing()));
        JSONObject kept = center.feedback.get(0);
        assertEquals("Delivery", kept.getString("type"));
        assertEquals("The milk came warm", kept.getString("content"));
        // The contact is the bound phone set in the session at the start.
        assertEquals("13800000071", kept.getString("contact"));
        List<String> pictures = (List<String>) kept.get("pictures");
        // Five pictures were kept, the limit the picker enforced.
        assertEquals(5, pictures.size());
        // newest first: photo6 … photo2
        assertArrayEquals("picture 6".getBytes(), center.images.get(pictures.get(0)));
    }
}
