/*
 * Builds an expanding menu from a list of MenuObject items. For each item, the constructor adds a
 * label to labelContainer and a square icon cell to iconContainer, so child i of both containers
 * belongs to item i. The open and close animations are built once from those children, and toggle
 * plays them. onItemClick instead builds a fresh closing animation around one chosen icon cell.
 * expanded holds the state the menu is moving to, and animating makes toggle and onItemClick do
 * nothing until the flag is flipped back.
 */
package com.base.element.boxingMenu;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.base.R;

import com.nineoldandroids.animation.Animator;
import com.nineoldandroids.animation.AnimatorSet;
import com.nineoldandroids.animation.ObjectAnimator;
import com.nineoldandroids.view.ViewHelper;

import com.base.element.boxingMenu.listener.OnMenuItemLongClickListener;
import com.base.element.boxingMenu.listener.OnMenuItemClickListener;

import java.util.ArrayList;
import java.util.List;

public class ExpandingMenu {
    /**
     * Side length in pixels of each icon cell and height of each label; it also sets the pivots
     * and how far a hidden label is shifted right.
     */
    private int itemSize;

    /**
     * Milliseconds given to each child animation, not to a whole sequence, so a full open or close
     * of n items takes about n times this value.
     */
    int animationDuration = 100;
    Context context;
    /**
     * The icon cell passed to the last onItemClick call that passed the open-and-idle check,
     * recorded even when that view is not in iconContainer.
     */
    View clickedView;

    /**
     * Holds one label per item in the same order as iconContainer's cells, and every index-based
     * loop relies on that match.
     */
    LinearLayout labelContainer;
    LinearLayout iconContainer;
    OnMenuItemClickListener menuItemClickListener;
    OnMenuItemClickListener pendingClickListener;
    OnMenuItemLongClickListener menuItemLongClickListener;
    OnMenuItemLongClickListener pendingLongClickListener;

    /**
     * Every element must be a MenuObject, because the constructor casts each one. Its size serves
     * as the item count everywhere, while views and animators are created only once, so the list
     * must keep its size after construction.
     */
    private List menuItems;

    /**
     * Flipped as soon as an animation starts, not when it ends.
     */
    boolean expanded = false;
    /**
     * While true, toggle and onItemClick return without doing anything.
     */
    boolean animating = false;

    /**
     * Built once in the constructor from the child views present at that moment, then reused on
     * every toggle.
     */
    private AnimatorSet openAnimator;
    private AnimatorSet closeAnimator;

    public ExpandingMenu(Context context, LinearLayout iconContainer, LinearLayout labelContainer, List menuItems,
                         int itemSize) {
        int count = menuItems.size();
        this.context = context;
        this.iconContainer = iconContainer;
        this.labelContainer = labelContainer;
        this.menuItems = menuItems;
        this.itemSize = itemSize;
        for (int i = 0; i < count; i++) {
            MenuObject object = (MenuObject) menuItems.get(i);

            TextView label = new TextView(context);
            // The label height equals itemSize, so each label lines up with the icon cell of the
            // same index.
            label.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.WRAP_CONTENT, itemSize));
            label.setText(object.getTitle());
            label.setPadding(0, 0, (int)context.getResources().getDimension(R.dimen.text_right_padding), 0);
            label.setGravity(Gravity.CENTER_VERTICAL);
            // A getTextColor() of 0 falls back to white; any other value is used directly as the text
            // colour.
            label.setTextColor(object.getTextColor() == 0 ? context.getResources().getColor(
                    android.R.color.white) : object.getTextColor());
            // A getTextAppearance() of 0 or less falls back to the default text style.
            label.setTextAppearance(context,
                    object.getTextAppearance() > 0 ? object.getTextAppearance() : R.style.TextView_DefaultStyle);
            labelContainer.addView(label);

            RelativeLayout itemLayout = new RelativeLayout(context);
            itemLayout.setLayoutParams(new LinearLayout.LayoutParams(itemSize, itemSize));
            // clickListener and longClickListener are declared further down, but Java runs field
            // initializers before the constructor body, so both are already set here.
            itemLayout.setOnClickListener(this.clickListener);
            itemLayout.setOnLongClickListener(this.longClickListener);

            // The image is made non-clickable and non-focusable below, so touches pass through it
            // to itemLayout's listeners.
            ImageView image = new ImageButton(context);
            image.setLayoutParams(new RelativeLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            image.setPadding((int)context.getResources().getDimension(R.dimen.menu_item_padding),
                    (int)context.getResources().getDimension(R.dimen.menu_item_padding),
                    (int)context.getResources().getDimension(R.dimen.menu_item_padding),
                    (int)context.getResources().getDimension(R.dimen.menu_item_padding));
            image.setClickable(false);
            image.setFocusable(false);
            image.setBackgroundColor(Color.TRANSPARENT);
            // Only the first image source that is set is used, checked in this order: colour,
            // resource id, bitmap, drawable.
            if (object.getImageColor() != 0)
                image.setImageDrawable(new ColorDrawable(object.getImageColor()));
            else if (object.getImageResId() != 0)
                image.setImageResource(object.getImageResId());
            else if (object.getBitmap() != null)
                image.setImageBitmap(object.getBitmap());
            else if (object.getImageDrawable() != null)
                image.setImageDrawable(object.getImageDrawable());
            image.setScaleType(object.getScaleType());
            itemLayout.addView(image);

            // every item except the last one gets a divider at its bottom
            if (i != count - 1) {
                View divider = new View(context);
                RelativeLayout.LayoutParams dividerParams = new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        (int)context.getResources().getDimension(R.dimen.divider_height));
                dividerParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
                divider.setLayoutParams(dividerParams);
                // Because the divider is clickable, a touch that lands on it is consumed by the
                // divider instead of reaching the item's click listener.
                divider.setClickable(true);
                divider.setBackgroundColor(object.getDividerColor() == 0
                        ? context.getResources().getColor(R.color.divider_color) : object.getDividerColor());
                itemLayout.addView(divider);
            }

            // The background is chosen in this order: colour, drawable, resource id, then the
            // default menu_item_background colour.
            if (object.getBackgroundColor() != 0)
                itemLayout.setBackgroundColor(object.getBackgroundColor());
            else if (object.getBackgroundDrawable() != null)
                itemLayout.setBackground(object.getBackgroundDrawable());
            else if (object.getBackgroundResId() != 0)
                itemLayout.setBackgroundResource(object.getBackgroundResId());
            else
                itemLayout.setBackgroundColor(context.getResources().getColor(R.color.menu_item_background));

            iconContainer.addView(itemLayout);
        }
        // Puts every label and icon into the collapsed pose and sets the pivots that the
        // animations rotate around; this runs before the animators are built from these same
        // views.
        initItems();
        openAnimator = buildAnimator(false);
        closeAnimator = buildAnimator(true);
    }

    // Closes the expanded menu, folding the other items towards the clicked one.
    static void onItemClick(ExpandingMenu menu, View view) {
        // Runs only when the menu is open and idle. A view that is not a child of iconContainer
        // gives an index of -1 and is skipped after clickedView has been recorded.
        if (menu.expanded && !menu.animating) {
            menu.clickedView = view;
            int clickedIndex = menu.iconContainer.indexOfChild(view);
            if (clickedIndex != -1) {
                // The guard ensured animating was false, so this sets it to true;
                // animatorEndListener, attached to the clicked icon's animator below, is the end
                // hook for this run.
                menu.toggleAnimating();
                List textAnimatorsBefore = new ArrayList<>();
                List imageAnimatorsBefore = new ArrayList<>();
                // Items above the clicked one get their pivot on the bottom edge. Since expanded
                // is true here, setItemState only moves pivots and leaves rotations alone. Their
                // animators play one after another, from index 0 down towards the clicked item.
                for (int i = 0; i < clickedIndex; i++) {
                    View child = menu.iconContainer.getChildAt(i);
                    menu.setItemState(child, true);
                    imageAnimatorsBefore.add(android.support.v4.app.ConvertUtils.foldUp(child));
                    textAnimatorsBefore.add(android.support.v4.app.ConvertUtils.fadeOutRight(menu.labelContainer.getChildAt(i),
                            menu.context.getResources().getDimension(R.dimen.text_right_translation)));
                }
                AnimatorSet imagesBefore = new AnimatorSet();
                imagesBefore.playSequentially(imageAnimatorsBefore);
                AnimatorSet textsBefore = new AnimatorSet();
                textsBefore.playSequentially(textAnimatorsBefore);

                List textAnimatorsAfter = new ArrayList<>();
                List imageAnimatorsAfter = new ArrayList<>();
                // Items below the clicked one are walked from the last index upwards with the
                // pivot on their top edge, so both groups close in towards the clicked cell.
                for (int i = menu.getItemCount() - 1; i > clickedIndex; i--) {
                    View child = menu.iconContainer.getChildAt(i);
                    menu.setItemState(child, false);
                    imageAnimatorsAfter.add(android.support.v4.app.ConvertUtils.foldUp(child));
                    textAnimatorsAfter.add(android.support.v4.app.ConvertUtils.fadeOutRight(menu.labelContainer.getChildAt(i),
                            menu.context.getResources().getDimension(R.dimen.text_right_translation)));
                }
                AnimatorSet imagesAfter = new AnimatorSet();
                imagesAfter.playSequentially(imageAnimatorsAfter);
                AnimatorSet textsAfter = new AnimatorSet();
                textsAfter.playSequentially(textAnimatorsAfter);

                // The clicked cell's pivot moves to its right edge at mid-height; its rotations
                // are kept because the menu is expanded.
                menu.setInitialState(menu.iconContainer.getChildAt(clickedIndex));
                Animator clickedImageAnimator = android.support.v4.app.ConvertUtils.foldRight(menu.iconContainer.getChildAt(clickedIndex));
                clickedImageAnimator.addListener(menu.animatorEndListener);
                AnimatorSet clickedTextAnimator = android.support.v4.app.ConvertUtils.fadeOutRight(menu.labelContainer.getChildAt(clickedIndex),
                        menu.context.getResources().getDimension(R.dimen.text_right_translation));

                AnimatorSet imagesAnimator = new AnimatorSet();
                imagesAnimator.play(imagesBefore).with(imagesAfter);
                AnimatorSet textsAnimator = new AnimatorSet();
                textsAnimator.play(textsBefore).with(textsAfter);
                AnimatorSet.Builder textsBuilder;
                // The clicked icon and label wait for the longer group. For example, with 5 items
                // and index 1 clicked, 'before' holds 1 animator and 'after' holds 3. 'after' is
                // longer, so the clicked item starts once indices 4, 3 and 2 have folded. On a
                // tie, 'before' is the group waited for.
                if (imageAnimatorsBefore.size() >= imageAnimatorsAfter.size()) {
                    imagesAnimator.play(imagesBefore).before(clickedImageAnimator);
                    textsBuilder = textsAnimator.play(textsBefore);
                } else {
                    imagesAnimator.play(imagesAfter).before(clickedImageAnimator);
                    textsBuilder = textsAnimator.play(textsAfter);
                }
                textsBuilder.before(clickedTextAnimator);

                AnimatorSet fullAnimator = new AnimatorSet();
                fullAnimator.playTogether(imagesAnimator, textsAnimator);
                // AnimatorSet.setDuration applies to each child animation. In the example above
                // with 100 ms, the images take 3 × 100 ms plus 100 ms, which is 400 ms in all.
                fullAnimator.setDuration(menu.animationDuration);
                fullAnimator.setInterpolator(new CubicEaseOutInterpolator());
                fullAnimator.start();
                // expanded becomes false as the closing animation starts, not when it ends.
                menu.toggleExpanded();
            }
        }
    }

    /**
     * Labels get alpha 0 and are shifted right by itemSize when collapsed, or fully shown in place
     * when expanded. Icon 0 gets the right-edge pose and every other icon the edge-fold pose;
     * rotations are reset only while collapsed.
     */
    private void initItems() {
        for (int i = 0; i < getItemCount(); i++) {
            View child = labelContainer.getChildAt(i);
            ViewHelper.setAlpha(child, !expanded ? 0.0F : 1.0F);
            ViewHelper.setTranslationX(child, !expanded ? itemSize : 0.0F);
            if (i == 0)
                setInitialState(iconContainer.getChildAt(i));
            else
                setItemState(iconContainer.getChildAt(i), false);
        }
    }

    /**
     * Inverts animating, because XOR with true flips a boolean; this has the same effect as
     * toggleAnimating.
     */
    static void flipAnimating(ExpandingMenu menu) {
        menu.animating ^= true;
    }

    /**
     * Resets the start poses, then plays closeAnimator if the menu is open or openAnimator if it
     * is closed. A call made while animating is dropped, and expanded flips immediately.
     */
    public void toggle() {
        if (!animating) {
            initItems();
            animating = true;
            if (expanded)
                closeAnimator.start();
            else
                openAnimator.start();
            expanded = !expanded;
        }
    }

    void toggleAnimating() {
        animating = !animating;
    }

    /**
     * Inverts animating instead of setting it to false, so exactly one call per started animation
     * leaves the menu idle again.
     */
    void finishAnimation() {
        toggleAnimating();
    }

    void onItemViewClicked(View view) {
        onItemClick(this, view);
    }

    /**
     * Same effect as toggle: it switches the menu between open and closed.
     */
    public void refresh() {
        toggle();
    }

    void toggleExpanded() {
        expanded = !expanded;
    }

    /**
     * Label animators go into labelAnimators and icon animators into iconAnimators. Item 0's icon
     * uses rotationY, while the others use rotationX.
     */
    private void addItemAnimators(boolean reversed, List labelAnimators, List iconAnimators, int index) {
        // Opening fades alpha from 0 to 1 and slides translationX from text_right_translation to
        // 0, both together; closing fades from 1 to 0 while ConvertUtils.moveRight runs.
        AnimatorSet labelAnimator = new AnimatorSet();
        labelAnimator.playTogether(
                reversed ? ObjectAnimator.ofFloat(labelContainer.getChildAt(index), "alpha", new float[]{1.0F, 0.0F})
                        : ObjectAnimator.ofFloat(labelContainer.getChildAt(index), "alpha", new float[]{0.0F, 1.0F}),
                reversed ? android.support.v4.app.ConvertUtils.moveRight(labelContainer.getChildAt(index),
                        context.getResources().getDimension(R.dimen.text_right_translation))
                        : ObjectAnimator.ofFloat(labelContainer.getChildAt(index), "translationX",
                        new float[]{context.getResources().getDimension(R.dimen.text_right_translation), 0.0F}));
        labelAnimators.add(labelAnimator);
        // Opening turns each icon from -90 degrees to 0, starting from the pose initItems left it
        // in; when closing, item 0 turns back to -90 on Y and the others use ConvertUtils.foldUp.
        iconAnimators.add(reversed ? (index == 0 ? ObjectAnimator.ofFloat(iconContainer.getChildAt(index),
                "rotationY", new float[]{0.0F, -90.0F}) : android.support.v4.app.ConvertUtils.foldUp(iconContainer.getChildAt(index)))
                : (index == 0 ? ObjectAnimator.ofFloat(iconContainer.getChildAt(index), "rotationY",
                new float[]{-90.0F, 0.0F}) : ObjectAnimator.ofFloat(iconContainer.getChildAt(index), "rotationX", new float[]{-90.0F, 0.0F})));
    }

    /**
     * reversed builds the closing animator, adding items from last to first; opening adds them
     * first to last. animationDuration is read here, from the constructor, and setAnimationDuration
     * updates both animators; onItemClick reads it on every tap.
     */
    private AnimatorSet buildAnimator(boolean reversed) {
        int i;
        ArrayList labelAnimators = new ArrayList(), iconAnimators = new ArrayList();
        if (reversed) {
            for (i = getItemCount() - 1; i >= 0; i--) {
                addItemAnimators(true, labelAnimators, iconAnimators, i);
            }
        } else {
            for (i = 0; i < getItemCount(); i++) {
                addItemAnimators(false, labelAnimators, iconAnimators, i);
            }
        }
        AnimatorSet imagesAnimator = new AnimatorSet();
        // Icons play one after another and labels likewise, and the two sequences run side by
        // side, so item k's icon and label start at the same step; for example, 4 items at 100 ms
        // take 400 ms.
        imagesAnimator.playSequentially(iconAnimators);
        AnimatorSet labelsAnimator = new AnimatorSet();
        labelsAnimator.playSequentially(labelAnimators);
        AnimatorSet animators = new AnimatorSet();
        animators.playTogether(imagesAnimator, labelsAnimator);
        animators.setDuration(animationDuration);
        // Both the open and the close set get the same animatorListener.
        animators.addListener(animatorListener);
        animators.setStartDelay(0L);
        animators.setInterpolator(new CubicEaseOutInterpolator());
        return animators;
    }

    /**
     * When collapsed, the view is reset to rotationY -90 with the other rotations at 0. In either
     * state the pivot moves to the right edge at mid-height; for example, itemSize 75 gives a
     * pivot of (75, 37) by integer division.
     */
    private void setInitialState(View item) {
        if (!this.expanded) {
            ViewHelper.setRotation(item, 0.0F);
            ViewHelper.setRotationY(item, -90.0F);
            ViewHelper.setRotationX(item, 0.0F);
        }
        ViewHelper.setPivotX(item, itemSize);
        ViewHelper.setPivotY(item, itemSize / 2);
    }

    /**
     * When collapsed, the view is reset to rotationX -90. In either state the pivot moves to the
     * horizontal centre, on the bottom edge if reversed is true and the top edge otherwise.
     */
    final void setItemState(View item, boolean reversed) {
        if (!this.expanded) {
            ViewHelper.setRotation(item, 0.0F);
            ViewHelper.setRotationY(item, 0.0F);
            ViewHelper.setRotationX(item, -90.0F);
        }
        ViewHelper.setPivotX(item, itemSize / 2);
        ViewHelper.setPivotY(item, reversed ? itemSize : 0.0F);
    }

    /**
     * Attached in onItemClick to the clicked icon's animator only.
     */
    Animator.AnimatorListener animatorEndListener = new ItemClickAnimatorListener(this);

    private View.OnLongClickListener longClickListener = new MenuLongClickListener(this);
    private View.OnClickListener clickListener = new MenuClickListener(this);
    /**
     * Like the two listeners above, this is created when the object is built, before the
     * constructor body runs, so buildAnimator can attach it.
     */
    private Animator.AnimatorListener animatorListener = new MenuAnimatorListener(this);

    public int getItemCount() {
        return menuItems.size();
    }

    /**
     * Updates the stored value that onItemClick reads and both prebuilt animators, so the new
     * duration takes effect on the next toggle or tap.
     */
    public void setAnimationDuration(int duration) {
        animationDuration = duration;
        openAnimator.setDuration(duration);
        closeAnimator.setDuration(duration);
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        menuItemClickListener = listener;
    }

    public void setOnMenuItemLongClickListener(OnMenuItemLongClickListener listener) {
        menuItemLongClickListener = listener;
    }
}
