package lib.core.bean;

import android.content.Context;
import android.support.v7.widget.Toolbar;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * The screen's title bar: a Toolbar whose title goes to a centred TextView, with a shadow line and
 * an extension frame below it that the base screens hand in.
 */
public class TitleBar extends Toolbar {

    private TextView toolbarTitle;
    private View toolbarShadow;
    private FrameLayout extendFrame;

    public TitleBar(Context context) {
        super(context);
    }

    public TitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TitleBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setToolbarTitle(TextView toolbarTitle) {
        this.toolbarTitle = toolbarTitle;
    }

    public void setToolbarShadow(View toolbarShadow) {
        this.toolbarShadow = toolbarShadow;
    }

    public View getToolbarShadow() {
        return toolbarShadow;
    }

    public void setExtendFrame(FrameLayout extendFrame) {
        this.extendFrame = extendFrame;
    }

    /**
     * Shows or hides the extension frame below the bar.
     */
    public void setExtendViewVisibility(boolean visible) {
        if (extendFrame != null) {
            extendFrame.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * With a title view handed in, the text goes there; otherwise to the Toolbar's own title.
     * setTitle(int) comes here too.
     */
    @Override
    public void setTitle(CharSequence title) {
        if (toolbarTitle != null) {
            toolbarTitle.setText(title);
        } else {
            super.setTitle(title);
        }
    }

    /**
     * Adds a view (such as a search box) that fills the space beside the navigation button, in
     * place of the title.
     */
    public void addCustomView(Context context, View view) {
        if (toolbarTitle != null) {
            toolbarTitle.setVisibility(View.GONE);
        }
        addView(view, new Toolbar.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
    }
}
