/*
 * Adds and removes a badge view inside one item of a BottomNavigationView. Both public methods
 * first find the item through findItemView, which walks the menu view held as the navigation
 * view's first child and matches items by menu id; when nothing matches they do nothing. The badge
 * is recognised by its view id, which is how showBadge avoids adding a second one and how
 * removeBadge finds it.
 */
package com.valrizo.core.common.utils;

import android.content.Context;
import android.support.annotation.IdRes;
import android.support.annotation.Nullable;
import android.support.design.internal.BottomNavigationItemView;
import android.support.design.internal.BottomNavigationMenuView;
import android.support.design.widget.BottomNavigationView;
import android.view.LayoutInflater;
import android.view.View;

import com.valrizo.core.R;

/**
 * Puts a small badge dot on a BottomNavigationView item, or takes it off.
 */
public class BottomNavigationHelper {
    private BottomNavigationHelper() {
    }

    /**
     * Adds the badge to the item with the given menu id; an item that already has one keeps it.
     */
    public static void showBadge(Context context, BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        BottomNavigationItemView itemView = findItemView(bottomNavigationView, itemId);
        // Checking for the badge id makes repeated calls harmless: a second showBadge finds the
        // badge from the first call and returns.
        if (itemView == null || itemView.findViewById(R.id.view_bottom_navigation_badge) != null) {
            return;
        }
        // Passing true attaches the inflated badge as a child of the item view, which is exactly
        // where removeBadge looks for it.
        LayoutInflater.from(context).inflate(R.layout.view_bottom_navigation_badge, itemView, true);
    }

    public static void removeBadge(BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        BottomNavigationItemView itemView = findItemView(bottomNavigationView, itemId);
        if (itemView == null) {
            return;
        }
        View badge = itemView.findViewById(R.id.view_bottom_navigation_badge);
        if (badge != null) {
            itemView.removeView(badge);
        }
    }

    @Nullable
    private static BottomNavigationItemView findItemView(BottomNavigationView bottomNavigationView, @IdRes int itemId) {
        // Returns null when the navigation view has no children yet or its first child is some
        // other view, so the cast below cannot fail.
        if (bottomNavigationView.getChildCount() == 0
                || !(bottomNavigationView.getChildAt(0) instanceof BottomNavigationMenuView)) {
            return null;
        }
        BottomNavigationMenuView menuView = (BottomNavigationMenuView) bottomNavigationView.getChildAt(0);
        for (int i = 0; i < menuView.getChildCount(); i++) {
            View child = menuView.getChildAt(i);
            // Children without item data are skipped instead of dereferenced.
            if (child instanceof BottomNavigationItemView
                    && ((BottomNavigationItemView) child).getItemData() != null
                    && ((BottomNavigationItemView) child).getItemData().getItemId() == itemId) {
                return (BottomNavigationItemView) child;
            }
        }
        return null;
    }
}
