package com.base.element.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Places the visible children in a grid of equal cells, choosing the column count that keeps
 * horizontal and vertical gaps closest.
 */
public class DashboardLayout extends ViewGroup {
	private int maxChildWidth = 0;
	private int maxChildHeight = 0;

	public DashboardLayout(Context context) {
		super(context, null);
	}

	public DashboardLayout(Context context, AttributeSet attrs) {
		super(context, attrs, 0);
	}

	public DashboardLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {

		int width = right - left;
		int height = bottom - top;

		// Calculate the number of visible children:
		int childCount = getChildCount();
		int visibleCount = 0;
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				++visibleCount;
			}
		}

		// With no visible children, rows would be 0 and the cell height division below would fail.
		if (visibleCount == 0) {
			return;
		}

		// Calculate what number of rows and columns will optimise for even
		// horizontal and
		// vertical whitespace between items. Start with a 1 x N grid,
		// then try 2 x N, 3 x N, and so on, and stop as soon as the
		// difference gets worse.
		int bestSpaceDifference = Integer.MAX_VALUE;
		// Horizontal spacing between items
		int spaceSizeWidth = 0;
		// Vertical spacing between items
		int spaceSizeHeigth = 0;
		int cols;
		int rows;
		// Example: 480x800 with 100x100 children and 4 visible gives 1 column a difference of 130
		// and 2 columns 87. 3 columns give 135, doubled to 270, so 2 columns are kept.
		for (cols = 1; true; ++cols) {
			// This rounds up: 5 items in 2 columns need 3 rows.
			rows = (visibleCount - 1) / cols + 1;

			spaceSizeWidth = (width - maxChildWidth * cols) / (cols + 1);
			spaceSizeHeigth = (height - maxChildHeight * rows) / (rows + 1) - 20;

			int spaceDifference = Math.abs(spaceSizeHeigth - spaceSizeWidth);
			if (rows * cols != visibleCount) {
				// Penalise this number of columns and rows if it leaves empty
				// space in the grid:
				spaceDifference *= 2;
			}

			if (spaceDifference < bestSpaceDifference) {
				// Found a better number of columns and rows
				bestSpaceDifference = spaceDifference;
			} else {
				// This is a worse number of columns and rows
				--cols;
				// Recalculate the rows and spacing for the best number of
				// columns:
				rows = (visibleCount - 1) / cols + 1;
				spaceSizeWidth = (width - maxChildWidth * cols) / (cols + 1);
				spaceSizeHeigth = (height - maxChildHeight * rows)
						/ (rows + 1) - 20;
				break;
			}

			// With a single row, adding columns cannot help, so the search stops.
			if (rows == 1) {
				break;
			}
		}

		// When children are larger than their share, the gaps come out negative; clamping to 0
		// lets the cells fill the space.
		spaceSizeWidth = Math.max(0, spaceSizeWidth);
		spaceSizeHeigth = Math.max(0, spaceSizeHeigth);

		int maxCellWidth = (width - (cols + 1) * spaceSizeWidth) / cols;
		int maxCellHeight = (height - (rows + 1) * spaceSizeHeigth) / rows;

		int iChildCount = 0;

		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				int row = iChildCount / cols;
				int col = iChildCount % cols;

				int cellLeft = col * maxCellWidth + (col + 1) * spaceSizeWidth;
				int cellTop = row * maxCellHeight + (row + 1) * spaceSizeHeigth;
				int cellRight = cellLeft + maxCellWidth;
				int cellBottom = cellTop + maxCellHeight;
				if (spaceSizeWidth == 0 && col == cols - 1) {
					// If there is no whitespace in the horizontal directory
					// and this child is on the last column, force it to the
					// right most point
					cellRight = width;
				}

				if (spaceSizeHeigth == 0 && row == rows - 1) {
					// If there is no whitespace in the vertical directory
					// and this child is on the last row, force it to the
					// bottom most point
					cellBottom = height;
				}

				child.layout(cellLeft, cellTop, cellRight, cellBottom);

				++iChildCount;
			}
		}

	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// These are reset on every pass so that shrinking children lower the maximum.
		maxChildWidth = 0;
		maxChildHeight = 0;

		int availablespace = MeasureSpec.getSize(widthMeasureSpec);

		int childwidthSpec = MeasureSpec.makeMeasureSpec(availablespace,
				MeasureSpec.AT_MOST);
		int childheightSpec = MeasureSpec.makeMeasureSpec(availablespace,
				MeasureSpec.AT_MOST);

		int childCount = getChildCount();
		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// The first pass only finds the largest child size.
				child.measure(childwidthSpec, childheightSpec);

				maxChildWidth = Math.max(maxChildWidth,
						child.getMeasuredWidth());
				maxChildHeight = Math.max(maxChildHeight,
						child.getMeasuredHeight());
			}
		}

		int finalChildWidthSpec = MeasureSpec.makeMeasureSpec(maxChildWidth,
				MeasureSpec.EXACTLY);
		int finalChildHeigthSpec = MeasureSpec.makeMeasureSpec(maxChildHeight,
				MeasureSpec.EXACTLY);

		for (int i = 0; i < childCount; ++i) {
			View child = getChildAt(i);
			if (child.getVisibility() != View.GONE) {
				// The second pass forces every child to that largest size, so all cells are
				// uniform.
				child.measure(finalChildWidthSpec, finalChildHeigthSpec);
			}
		}

		// The layout asks for the largest child size, limited by the parent's spec.
		int width = resolveSize(maxChildWidth, widthMeasureSpec);
		int height = resolveSize(maxChildHeight, heightMeasureSpec);
		setMeasuredDimension(width, height);
	}
}
