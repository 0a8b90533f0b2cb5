// Stand-in for the Android support library's BottomNavigationView: one equal-width item (icon over
// title) per item of the menu named by the layout's app:menu; a tap asks the listener and, if it
// agrees, checks that item. The first item starts checked.
package android.support.design.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Canvas;
import android.graphics.Color;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupMenu;
import android.widget.TextView;

public class BottomNavigationView extends LinearLayout {

    public interface OnNavigationItemSelectedListener {
        boolean onNavigationItemSelected(MenuItem item);
    }

    /**
     * Fixed colours; the support library defaults to the theme's colorPrimary when checked and
     * textColorSecondary otherwise.
     */
    private static final ColorStateList ITEM_COLORS = new ColorStateList(
            new int[][]{{android.R.attr.state_selected}, {}}, new int[]{Color.rgb(0x1e, 0x88, 0xe5), Color.GRAY});

    private final Menu mMenu;
    private OnNavigationItemSelectedListener mListener;

    public BottomNavigationView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(HORIZONTAL);
        // PopupMenu is only used for the framework's Menu; it is never shown.
        mMenu = new PopupMenu(context, this).getMenu();
        // Null attrs throws NullPointerException here; the support library then builds a bar
        // without items.
        for (int i = 0; i < attrs.getAttributeCount(); i++) {
            if ("menu".equals(attrs.getAttributeName(i))) {
                new MenuInflater(context).inflate(attrs.getAttributeResourceValue(i, 0), mMenu);
            }
        }
        // Any number of items is shown; the support library throws for more than five.
        for (int i = 0; i < mMenu.size(); i++) {
            addView(itemView(context, mMenu.getItem(i)), new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
        }
        if (mMenu.size() > 0) {
            mMenu.getItem(0).setChecked(true);
        }
        updateItemViews();
    }

    /**
     * Icon and title of one item; when checked the icon also gets the checked drawable state.
     */
    private View itemView(Context context, final MenuItem item) {
        LinearLayout view = new LinearLayout(context);
        view.setOrientation(VERTICAL);
        view.setGravity(Gravity.CENTER);
        ImageView icon = new ImageView(context) {
            @Override
            public int[] onCreateDrawableState(int extraSpace) {
                int[] state = super.onCreateDrawableState(extraSpace + 1);
                return isSelected() ? mergeDrawableStates(state, new int[]{android.R.attr.state_checked}) : state;
            }
        };
        icon.setImageDrawable(item.getIcon());
        icon.setImageTintList(ITEM_COLORS);
        view.addView(icon);
        TextView title = new TextView(context);
        title.setText(item.getTitle());
        title.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12);
        title.setTextColor(ITEM_COLORS);
        view.addView(title);
        view.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (mListener == null || mListener.onNavigationItemSelected(item)) {
                    for (int i = 0; i < mMenu.size(); i++) {
                        mMenu.getItem(i).setChecked(mMenu.getItem(i) == item);
                    }
                    updateItemViews();
                }
            }
        });
        return view;
    }

    public Menu getMenu() {
        return mMenu;
    }

    public void setOnNavigationItemSelectedListener(OnNavigationItemSelectedListener listener) {
        mListener = listener;
    }

    /**
     * A null list shows the icons in their own colours.
     */
    public void setItemIconTintList(ColorStateList tint) {
        for (int i = 0; i < getChildCount(); i++) {
            ((ImageView) ((LinearLayout) getChildAt(i)).getChildAt(0)).setImageTintList(tint);
        }
    }

    private void updateItemViews() {
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setSelected(mMenu.getItem(i).isChecked());
        }
    }

    /**
     * Items can also be checked straight through the menu, so the item views take the checked
     * state from it again each time the bar is drawn.
     */
    @Override
    protected void dispatchDraw(Canvas canvas) {
        updateItemViews();
        super.dispatchDraw(canvas);
    }
}
