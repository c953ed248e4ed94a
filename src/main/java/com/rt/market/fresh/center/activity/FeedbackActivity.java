/*
 * Collects a feedback report made of free text, up to five picked images, a contact field and a
 * type chosen from a server-supplied list, and sends it through FeedbackManager. updateCommitState
 * sets canCommit and the commit button's look from the text length and the image count. The commit
 * click reads canCommit and either uploads the images first or posts the report at once.
 * imagePaths is the shared state: the picker result fills it, the grid adapter shows it and
 * deletes shrink it, and refreshImageGrid keeps grid visibility and commit state in step after
 * each change. The contact field starts with the bound phone and is emptied on the next edit while
 * clearPending is set.
 */
package com.rt.market.fresh.center.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.IBinder;
import android.text.Editable;
import android.text.Html;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.rt.market.fresh.R;
import com.rt.market.fresh.application.AppSession;
import com.rt.market.fresh.base.AccountOutActivity;
import com.rt.market.fresh.center.picker.ImageGridAdapter;
import com.rt.market.fresh.center.bean.FeedCommitBean;
import com.rt.market.fresh.center.bean.FeedTypeBean;
import com.rt.market.fresh.center.bean.UploadImgBean;
import com.rt.market.fresh.center.bean.UploadImgsBean;
import com.rt.market.fresh.center.request.FeedbackManager;
import com.rt.market.fresh.common.view.ClearEditText;
import com.rt.market.fresh.track.TrackHelper;
import com.rt.market.fresh.track.bean.Track;

import java.io.File;
import java.util.ArrayList;

import lib.core.annotation.view.ViewInject;
import lib.core.bean.TitleBar;
import lib.core.util.CollectionUtils;
import lib.core.util.ProcessUtils;
import lib.core.util.ToastUtils;

public class FeedbackActivity extends AccountOutActivity implements View.OnClickListener,
        ImageGridAdapter.OnImageDeleteListener {
    /**
     * Request code for the image picker; onActivityResult acts only on results carrying this code.
     */
    private static final int REQUEST_IMAGE = 1;

    @ViewInject(id = R.id.ll_feed_add_image)
    private LinearLayout addImageLayout;
    @ViewInject(id = R.id.tv_feed_add_text)
    private TextView addText;
    @ViewInject(id = R.id.gv_feed_photos)
    private GridView photoGrid;
    private ImageGridAdapter imageAdapter;

    @ViewInject(id = R.id.et_feed_content)
    private EditText contentEdit;
    @ViewInject(id = R.id.iv_feed_back_more)
    private ImageView moreImage;
    @ViewInject(id = R.id.tv_feed_text_num)
    TextView numText;
    @ViewInject(id = R.id.tv_feed_back_type)
    TextView typeText;
    @ViewInject(id = R.id.et_feed_contact)
    ClearEditText contactInput;
    @ViewInject(id = R.id.tv_feed_commint)
    private TextView commitButton;
    @ViewInject(id = R.id.feed_text_left)
    private TextView textLeft;
    /**
     * Local paths of the picked images. The add-image click refuses a sixth entry, and this list
     * object is handed to ImageGridAdapter, so every change here is followed by
     * notifyDataSetChanged.
     */
    private ArrayList<String> imagePaths = new ArrayList<String>();
    /**
     * Both lengths are recomputed on each updateCommitState call: trimmedLength catches
     * whitespace-only text and textLength enforces the 500 limit.
     */
    private int trimmedLength;
    private int textLength;
    /**
     * Type labels shown by showTypeSelector; typeIndex is the chosen position, starting at 0, and
     * commitFeedback sends it one higher.
     */
    String[] typeNames;
    int typeIndex = 0;
    ArrayList<String> typeNameList = new ArrayList<String>();
    /**
     * Image URL string sent with the report; it starts empty and commitFeedback sends whatever it
     * holds at that moment.
     */
    String picUrls = "";
    /**
     * Starts false, so a commit tap with no text and no images shows the empty-content toast.
     */
    private boolean canCommit = false;
    /**
     * While true and a saved contact exists, the next contact edit empties the field; initViews
     * resets it to false.
     */
    boolean clearPending = false;
    /**
     * The bound phone read in initViews, used to prefill the contact field.
     */
    private String savedContact = "";

    public static void start(Activity activity) {
        activity.startActivity(new Intent(activity, FeedbackActivity.class));
    }

    @Override
    protected boolean isDataLoaded() {
        return false;
    }

    @Override
    protected int getLayoutResId() {
        return R.layout.activity_feedback;
    }

    @Override
    protected void initViews() {
        super.initViews();
        moreImage.setOnClickListener(this);
        contentEdit.addTextChangedListener(contentWatcher);
        // The counter starts at 500, the maximum length updateCommitState accepts, and the format
        // string is rendered as HTML.
        numText.setText(Html.fromHtml(String.format(getString(R.string.feed_text_num), "500")));
        addImageLayout.setEnabled(true);
        addImageLayout.setOnClickListener(this);
        // The grid stays hidden until refreshImageGrid sees at least one image.
        photoGrid.setVisibility(View.GONE);
        typeText.setOnClickListener(this);
        commitButton.setOnClickListener(this);
        // The contact field is prefilled only when a bound phone exists.
        savedContact = AppSession.getInstance().getBindPhone();
        if (!CollectionUtils.isEmpty(savedContact)) {
            contactInput.setText(savedContact);
        }
        contactInput.setOnTextWatcher(new ContactClearWatcher());
        contactInput.setOnKeyListener(new FeedbackKeyListener(this));
        contactInput.setOnTouchListener(new FeedbackTouchListener(this));
        clearPending = false;
        // Records a page-view track event each time the views are set up.
        Track track = new Track();
        track.setTrack_type("1").setPage_id("45").setPage_col("100159");
        TrackHelper.record(track);
    }

    @Override
    protected void initTitleBar(TitleBar titleBar) {
        super.initTitleBar(titleBar);
        titleBar.setTitle(getString(R.string.feed_back));
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.tv_feed_back_type:
                loadFeedTypes();
                break;
            case R.id.ll_feed_add_image:
                // Five images is the cap: with five already chosen, the picker is not opened and a
                // hint toast is shown instead.
                if (!CollectionUtils.isEmpty(imagePaths) && imagePaths.size() >= 5) {
                    ToastUtils.show(getString(R.string.feed_add_image_hint));
                    return;
                }
                // The picker receives the current paths, and its result comes back to
                // onActivityResult under REQUEST_IMAGE.
                Intent intent = new Intent(FeedbackActivity.this, UserImgSelectActivity.class);
                intent.putExtra("type", UserImgSelectActivity.TYPE_PREVIEW);
                intent.putExtra("image", imagePaths);
                startActivityForResult(intent, REQUEST_IMAGE);
                break;
            case R.id.tv_feed_commint:
                if (canCommit) {
                    // With images, the upload path runs first; without any, the report is posted
                    // at once with picUrls as it stands.
                    if (!CollectionUtils.isEmpty(imagePaths)) {
                        uploadPhotos();
                    } else {
                        commitFeedback();
                    }
                } else {
                    ToastUtils.show(getString(R.string.feed_contnent_none));
                }
                break;
        }
    }

    private void loadFeedTypes() {
        // Requests the type list; FeedTypeCallback receives the FeedTypeBean response.
        FeedbackManager.getInstance().sendFeedback(FeedbackManager.TYPE_FEEDBACK, FeedTypeBean.class,
                new FeedTypeCallback(this));
    }

    final void commitFeedback() {
        // The request body holds the contact and content text, the device model and OS version,
        // picUrls and the 1-based type, e.g. typeIndex 2 is sent as type 3.
        android.support.v4.util.ArrayMap<String, Object> params = new android.support.v4.util.ArrayMap<String, Object>();
        params.put("contact", contactInput.getText().toString());
        params.put("content", contentEdit.getText().toString());
        params.put("phoneType", ProcessUtils.getInstance().getPhoneModel());
        params.put("picUrls", picUrls);
        params.put("osVersion", ProcessUtils.getInstance().getOsVersion());
        params.put("type", typeIndex + 1);
        FeedbackManager.getInstance().sendFeedbackWithParams(FeedbackManager.TYPE_ADD_FEEDBACK, FeedCommitBean.class,
                params, new FeedCommitCallback(this));
    }

    private void uploadPhotos() {
        if (!CollectionUtils.isEmpty(imagePaths)) {
            // More than one path goes to the multi-file upload as a File array; exactly one goes
            // to the single-image upload as a File built from the first path.
            if (imagePaths.size() > 1) {
                File[] images = FeedbackManager.getInstance().toFileArray(imagePaths);
                uploadMultipleImages(images);

            } else {
                File image = new File(imagePaths.get(0));
                uploadSingleImage(image);
            }
        }
    }

    private void uploadSingleImage(File image) {
        FeedbackManager.getInstance().uploadImage(FeedbackManager.TYPE_IMAGE, UploadImgBean.class, image, new UploadImgCallback(this));
    }

    private void uploadMultipleImages(File[] files) {
        FeedbackManager.getInstance().uploadImages(FeedbackManager.TYPE_IMAGES, UploadImgsBean.class, files, new UploadImgsCallback(this));
    }

    /**
     * Shows a single-choice dialog over typeNames with typeIndex preselected; typeNames must be
     * filled before this runs, and FeedbackTypeSelectListener handles the pick.
     */
    final void showTypeSelector() {
        new com.afollestad.materialdialogs.MaterialDialog.Builder(this)
                .title(getResources().getString(R.string.feed_type_select))
                .titleGravity(com.afollestad.materialdialogs.GravityEnum.CENTER)
                .items(typeNames)
                .itemsCallbackSingleChoice(typeIndex, new FeedbackTypeSelectListener(this))
                .positiveText(getString(R.string.confirm))
                .show();

    }

    /**
     * Created in a field initializer with this activity, then registered on contentEdit in
     * initViews.
     */
    private TextWatcher contentWatcher = new FeedContentWatcher(this);

    /**
     * Sets the button look and canCommit from the content length and the image count. With no text
     * and no images, commit is disabled. 501 characters plus one image enables it through the
     * first block, and the second block is skipped. 501 characters with no images disables it. Any
     * non-blank text of 1 to 500 characters enables it regardless of images.
     */
    final void updateCommitState() {
        textLength = contentEdit.getText().toString().length();
        trimmedLength = contentEdit.getText().toString().trim().length();

        // Whitespace-only or over-long text does not count here, so for 501 characters or three
        // spaces the result depends only on whether any image is attached.
        if (trimmedLength == 0 || textLength > 500) {
            contentEdit.setBackgroundResource(R.drawable.feed_back_edit);
            if (imagePaths.size() > 0) {
                commitButton.setBackgroundResource(R.drawable.btn_feedback_enable);
                canCommit = true;
            } else {
                commitButton.setBackgroundResource(R.drawable.btn_feedback_unenable);
                canCommit = false;
            }
        }
        // Only this branch switches the edit box to its focused background, so that background
        // marks valid text.
        if (trimmedLength > 0 && textLength <= 500) {
            commitButton.setBackgroundResource(R.drawable.btn_feedback_enable);
            contentEdit.setBackgroundResource(R.drawable.feed_back_edit_focuse);
            canCommit = true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (REQUEST_IMAGE == requestCode && resultCode == Activity.RESULT_OK && data != null) {
            // TYPE_PREVIEW adds one new path, flag 1 replaces the list with the full selection
            switch (data.getFlags()) {
                case UserImgSelectActivity.TYPE_PREVIEW:
                    String cameraImage = data.getStringExtra("path");
                    imagePaths.add(cameraImage);
                    break;
                case 1:
                    ArrayList<String> images = data.getStringArrayListExtra("image");
                    imagePaths.clear();
                    // Paths are copied into the existing list instead of reassigning the field,
                    // because this list object is the one given to the adapter.
                    for (int i = 0; i < images.size(); i++) {
                        imagePaths.add(images.get(i));
                    }
                    break;
            }
            // Updates grid visibility and recomputes commit state, since an added image alone can
            // enable commit.
            refreshImageGrid();
            // The adapter is created on the first picker result and registers this activity for
            // delete callbacks.
            if (imageAdapter == null) {
                imageAdapter = new ImageGridAdapter(FeedbackActivity.this, imagePaths);
                imageAdapter.setOnDeleteListener(FeedbackActivity.this);
                photoGrid.setAdapter(imageAdapter);
            }
            imageAdapter.notifyDataSetChanged();
        }

    }

    @Override
    public void onDelete(int position) {
        // Removal is by position in imagePaths. refreshImageGrid then hides the grid when the list
        // empties and recomputes commit state, so deleting the only image while the text is blank
        // disables commit.
        imagePaths.remove(position);
        imageAdapter.notifyDataSetChanged();
        refreshImageGrid();
    }

    private void refreshImageGrid() {
        // Zero images hides the grid; one to five shows it if it is not already visible.
        if (imagePaths.size() == 0) {
            photoGrid.setVisibility(View.GONE);
        } else if (photoGrid.getVisibility() != View.VISIBLE
                && imagePaths.size() > 0 && imagePaths.size() <= 5) {
            photoGrid.setVisibility(View.VISIBLE);
        }
        updateCommitState();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Only ACTION_DOWN is checked, and the event is still passed to the normal dispatch
        // afterwards, so hiding the keyboard does not consume the touch.
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            View v = getCurrentFocus();
            if (isTouchOutside(v, ev)) {
                hideKeyboard(v.getWindowToken());
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private boolean isTouchOutside(View focusView, MotionEvent ev) {
        // Only a focused EditText counts; any other focus, or none, returns false. The comparisons
        // are strict, so a touch exactly on an edge counts as outside.
        if (focusView != null && (focusView instanceof EditText)) {
            int coords[] = {0, 0};
            focusView.getLocationInWindow(coords);
            int left = coords[0];
            int top = coords[1];
            int bottom = top + focusView.getHeight();
            int right = left + focusView.getWidth();
            return !(ev.getX() > left && ev.getX() < right
                    && ev.getY() > top && ev.getY() < bottom);
        }
        return false;
    }

    private void hideKeyboard(IBinder token) {
        // Nothing is done for a null window token.
        if (token != null) {
            InputMethodManager im = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
            im.hideSoftInputFromWindow(token, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * Only afterTextChanged2 acts; the other two callbacks are required by the interface and do
     * nothing.
     */
    private class ContactClearWatcher implements ClearEditText.TextChangeCallback {

        @Override
        public void beforeTextChanged2(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged2(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged2(Editable s) {
            if (clearPending && !CollectionUtils.isEmpty(savedContact)) {
                // The flag is cleared before setText so that, if setText fires this watcher again,
                // the second pass finds it false and does not clear again.
                clearPending = false;
                contactInput.setText("");
            }
        }
    }

}
