package com.base.element.boxingMenu;

import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import app.base.R;

import com.base.element.boxingMenu.listener.OnItemClickListener;
import com.base.element.boxingMenu.listener.OnItemLongClickListener;
import com.base.element.boxingMenu.listener.OnMenuItemLongClickListener;
import com.base.element.boxingMenu.listener.OnMenuItemClickListener;

import java.util.List;

/**
 * Full-screen dialog that shows the menu items as a column of icons with their labels beside it,
 * unfolds them when shown, and hands a tapped item to the activity's OnItemClickListener (a long
 * press to its OnItemLongClickListener) with the item's position before it closes.
 */
public class MenuController extends DialogFragment implements OnMenuItemClickListener, OnMenuItemLongClickListener {
    public static final String MENU_TAG = "MenuController";

    ExpandingMenu menu;
    private int itemSize;
    private List menuObjects;
    private String gravity;

    /**
     * itemSize is the side of an icon cell in px; gravity "left" puts the column at the left
     * edge, anything else at the right edge.
     */
    public static MenuController create(int itemSize, List<MenuObject> menuObjects, String gravity) {
        MenuController controller = new MenuController();
        controller.itemSize = itemSize;
        controller.menuObjects = menuObjects;
        controller.gravity = gravity;
        return controller;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_FRAME, android.R.style.Theme_Translucent_NoTitleBar);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.boxing_menu, container, false);
        LinearLayout icons = (LinearLayout) root.findViewById(R.id.llMenuIcons);
        LinearLayout labels = (LinearLayout) root.findViewById(R.id.llMenuLabels);
        if ("left".equals(gravity)) {
            LinearLayout column = (LinearLayout) root.findViewById(R.id.llBoxingMenu);
            ((FrameLayout.LayoutParams) column.getLayoutParams()).gravity = Gravity.LEFT | Gravity.TOP;
            column.removeView(icons);
            column.addView(icons, 0);
            labels.setGravity(Gravity.LEFT);
        }
        menu = new ExpandingMenu(getActivity(), icons, labels, menuObjects, itemSize);
        menu.setOnMenuItemClickListener(this);
        menu.setOnMenuItemLongClickListener(this);
        // a tap beside the items closes the menu
        root.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                close();
            }
        });
        new Handler().post(new RefreshRunnable(this));
        return root;
    }

    /** Closes the menu. */
    void close() {
        if (isAdded()) {
            dismissAllowingStateLoss();
        }
    }

    public void onMenuItemClick(View view) {
        if (getActivity() instanceof OnItemClickListener) {
            ((OnItemClickListener) getActivity()).onItemClick(view, menu.iconContainer.indexOfChild(view));
        }
        new Handler().post(new CloseRunnable(this));
    }

    public void onMenuItemLongClick(View view) {
        if (getActivity() instanceof OnItemLongClickListener) {
            ((OnItemLongClickListener) getActivity()).onItemLongClick(view, menu.iconContainer.indexOfChild(view));
        }
        new Handler().post(new CloseRunnable(this));
    }
}
