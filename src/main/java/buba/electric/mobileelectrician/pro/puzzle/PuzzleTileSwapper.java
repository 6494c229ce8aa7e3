/*
 * Moves tiles of a sliding puzzle whose positions exist only as the left and top margins in each
 * ImageView's RelativeLayout parameters. moveTile finds the empty slot by its view id, then runs
 * twelve checks, each asking whether the tapped tile is one, two or three steps from the empty
 * slot in one direction along a row or column. The first check that matches exchanges LayoutParams
 * objects among the tapped tile, any tiles between it and the empty slot, and the empty slot
 * itself, so the whole run slides one step toward the gap. Every child of the layout must be an
 * ImageView, and margin differences must equal the step sizes exactly for any check to match.
 */
package buba.electric.mobileelectrician.pro.puzzle;

import android.widget.ImageView;
import android.widget.RelativeLayout;

import buba.electric.mobileelectrician.pro.R;

public class PuzzleTileSwapper {

	/**
	 * Container whose direct children are the tiles and the empty slot; each child is cast to
	 * ImageView, so any other view type placed here would throw ClassCastException.
	 */
	private RelativeLayout layout;
	/**
	 * Difference in leftMargin between neighbouring columns; the horizontal checks compare margin
	 * differences against one, two or three times this value.
	 */
	private int horizontalStep;
	/**
	 * Difference in topMargin between neighbouring rows, used the same way by the vertical checks.
	 */
	private int verticalStep;
	
	// class for handling swapping of the puzzle tiles.
	public PuzzleTileSwapper(RelativeLayout layout, int horizontalStep, int verticalStep) {
		this.layout = layout;
		this.horizontalStep = horizontalStep;
		this.verticalStep = verticalStep;
	}

	// find the empty slot in the puzzle
	private ImageView findPuzzleButton() {

		// Linear scan by id that returns the first child carrying R.id.puzzle_button, or null when
		// none does, so the layout must hold the empty-slot view before moveTile is called.
		ImageView temp = null;

		for (int i = 0; i < this.layout.getChildCount(); ++i) {
			temp = (ImageView) this.layout.getChildAt(i);
			// this is the empty slot in the puzzle
			if (temp.getId() == R.id.puzzle_button) {
				return temp;
			}
		}

		return null;
	}

	/**
	 * Matches a tile exactly one horizontalStep left of the empty slot on the same row (equal
	 * topMargin), which then moves right into the gap; e.g. with step 100, tile at left 200 and
	 * gap at left 300 give 300 - 200 = 100.
	 */
	private boolean swapAdjacentHorizontal(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		// if the tile is to the left of the empty slot swap the params
		if (((puzzleParams.leftMargin - tileParams.leftMargin) == this.horizontalStep)
				&& (tileParams.topMargin == puzzleParams.topMargin)) {

			// Each view takes the other's LayoutParams object, so both positions change without
			// editing any margin value; setLayoutParams also requests a new layout pass.
			tileView.setLayoutParams(puzzleParams);
			puzzleButton.setLayoutParams(tileParams);

			return true;
		}

		// False lets moveTile fall through to its next check.
		return false;
	}

	/**
	 * Matches a tile two steps left of the gap on the same row, which pushes it and its right
	 * neighbour one step right together; e.g. step 100, tile at 100, gap at 300 gives 300 - 100 =
	 * 200.
	 */
	private boolean swapTwoAwayHorizontal(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((puzzleParams.leftMargin - tileParams.leftMargin) == (this.horizontalStep * 2))
				&& (tileParams.topMargin == puzzleParams.topMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			// Searches for the tile lying between them, one step left of the gap on the same row
			// (left 200 in the example).
			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((puzzleParams.leftMargin - closerTileParams.leftMargin) == this.horizontalStep)
						&& (closerTileParams.topMargin == puzzleParams.topMargin)) {

					break;
				}
			}

			if (closerTile != null) {

				// Rotates three parameter objects: the in-between tile moves into the gap, the
				// tapped tile into the in-between position, and the gap back to the tapped tile's
				// spot; in the example the tiles end at 300 and 200 and the gap at 100.
				closerTile.setLayoutParams(puzzleParams);
				tileView.setLayoutParams(closerTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Matches a tile three steps left of the gap on the same row, so the tapped tile and the two
	 * tiles between it and the gap all slide one step right; e.g. step 100, tile at 0, gap at 300.
	 */
	private boolean swapThreeAwayHorizontal(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((puzzleParams.leftMargin - tileParams.leftMargin) == this.horizontalStep * 3)
				&& (tileParams.topMargin == puzzleParams.topMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			// closerTile is sought one step from the gap, at left 200 in the example.
			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((puzzleParams.leftMargin - closerTileParams.leftMargin) == this.horizontalStep)
						&& (closerTileParams.topMargin == puzzleParams.topMargin)) {

					break;
				}
			}

			ImageView closestTile = null;
			RelativeLayout.LayoutParams closestTileParams = null;

			// closestTile is sought two steps from the gap, beside the tapped tile, at left 100 in
			// the example.
			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closestTile = (ImageView) this.layout.getChildAt(i);
				closestTileParams = (RelativeLayout.LayoutParams) closestTile
						.getLayoutParams();

				if (((puzzleParams.leftMargin - closestTileParams.leftMargin) == (this.horizontalStep * 2))
						&& (closestTileParams.topMargin == puzzleParams.topMargin)) {

					break;
				}
			}

			if (closerTile != null && closestTile != null) {

				// Four-way rotation: each view takes the params of the position one step nearer
				// the gap, and the gap takes the tapped tile's; the three tiles end at 300, 200
				// and 100 and the gap at 0.
				closerTile.setLayoutParams(puzzleParams);
				closestTile.setLayoutParams(closerTileParams);
				tileView.setLayoutParams(closestTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Mirror of swapAdjacentHorizontal for a tile one step right of the gap, with the difference
	 * taken as tile minus gap so it stays positive; e.g. tile at 300, gap at 200 gives 100, and
	 * the tile moves left.
	 */
	private boolean swapAdjacentHorizontalReverse(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		// if the tile is to the right of the empty slot swap the params
		if (((tileParams.leftMargin - puzzleParams.leftMargin) == this.horizontalStep)
				&& (tileParams.topMargin == puzzleParams.topMargin)) {

			tileView.setLayoutParams(puzzleParams);
			puzzleButton.setLayoutParams(tileParams);

			return true;
		}

		return false;
	}

	/**
	 * Tile two steps right of the gap; the in-between tile is searched one step right of the gap,
	 * and the same three-way rotation moves both tiles one step left.
	 */
	private boolean swapTwoAwayHorizontalReverse(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((tileParams.leftMargin - puzzleParams.leftMargin) == (this.horizontalStep * 2))
				&& (tileParams.topMargin == puzzleParams.topMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((closerTileParams.leftMargin - puzzleParams.leftMargin) == this.horizontalStep)
						&& (closerTileParams.topMargin == puzzleParams.topMargin)) {

					break;
				}
			}

			if (closerTile != null) {

				closerTile.setLayoutParams(puzzleParams);
				tileView.setLayoutParams(closerTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Tile three steps right of the gap; works as swapThreeAwayHorizontal, but the two helper
	 * tiles are found one and two steps to the right and the run slides left.
	 */
	private boolean swapThreeAwayHorizontalReverse(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((tileParams.leftMargin - puzzleParams.leftMargin) == this.horizontalStep * 3)
				&& (tileParams.topMargin == puzzleParams.topMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((closerTileParams.leftMargin - puzzleParams.leftMargin) == this.horizontalStep)
						&& (closerTileParams.topMargin == puzzleParams.topMargin)) {

					break;
				}
			}

			ImageView closestTile = null;
			RelativeLayout.LayoutParams closestTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closestTile = (ImageView) this.layout.getChildAt(i);
				closestTileParams = (RelativeLayout.LayoutParams) closestTile
						.getLayoutParams();

				if (((closestTileParams.leftMargin - puzzleParams.leftMargin) == (this.horizontalStep * 2))
						&& (closestTileParams.topMargin == puzzleParams.topMargin)) {

					break;
				}
			}

			if (closerTile != null && closestTile != null) {

				closerTile.setLayoutParams(puzzleParams);
				closestTile.setLayoutParams(closerTileParams);
				tileView.setLayoutParams(closestTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Vertical counterpart that compares topMargin and requires equal leftMargin: matches a tile
	 * exactly one verticalStep below the gap, which then moves up; e.g. step 120, tile top 240,
	 * gap top 120.
	 */
	private boolean swapAdjacentVertical(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((tileParams.topMargin - puzzleParams.topMargin) == this.verticalStep)
				&& (tileParams.leftMargin == puzzleParams.leftMargin)) {

			tileView.setLayoutParams(puzzleParams);
			puzzleButton.setLayoutParams(tileParams);

			return true;
		}

		return false;
	}

	/**
	 * Tile two rows below the gap in the same column; the tile one row below the gap is found and
	 * both move up one row.
	 */
	private boolean swapTwoAwayVertical(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((tileParams.topMargin - puzzleParams.topMargin) == (this.verticalStep * 2))
				&& (tileParams.leftMargin == puzzleParams.leftMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((closerTileParams.topMargin - puzzleParams.topMargin) == this.verticalStep)
						&& (closerTileParams.leftMargin == puzzleParams.leftMargin)) {

					break;
				}
			}

			if (closerTile != null) {

				closerTile.setLayoutParams(puzzleParams);
				tileView.setLayoutParams(closerTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Tile three rows below the gap; the tiles one and two rows below the gap are found, all three
	 * move up, and the gap ends at the tapped tile's old top.
	 */
	private boolean swapThreeAwayVertical(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((tileParams.topMargin - puzzleParams.topMargin) == this.verticalStep * 3)
				&& (tileParams.leftMargin == puzzleParams.leftMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((closerTileParams.topMargin - puzzleParams.topMargin) == this.verticalStep)
						&& (closerTileParams.leftMargin == puzzleParams.leftMargin)) {

					break;
				}
			}

			ImageView closestTile = null;
			RelativeLayout.LayoutParams closestTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closestTile = (ImageView) this.layout.getChildAt(i);
				closestTileParams = (RelativeLayout.LayoutParams) closestTile
						.getLayoutParams();

				if (((closestTileParams.topMargin - puzzleParams.topMargin) == (this.verticalStep * 2))
						&& (closestTileParams.leftMargin == puzzleParams.leftMargin)) {

					break;
				}
			}

			if (closerTile != null && closestTile != null) {

				closerTile.setLayoutParams(puzzleParams);
				closestTile.setLayoutParams(closerTileParams);
				tileView.setLayoutParams(closestTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Tile one row above the gap in the same column; the difference is taken as gap minus tile so
	 * it stays positive, and the tile moves down.
	 */
	private boolean swapAdjacentVerticalReverse(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((puzzleParams.topMargin - tileParams.topMargin) == this.verticalStep)
				&& (puzzleParams.leftMargin == tileParams.leftMargin)) {

			tileView.setLayoutParams(puzzleParams);
			puzzleButton.setLayoutParams(tileParams);

			return true;
		}

		return false;
	}

	/**
	 * Tile two rows above the gap; the in-between tile one row above the gap is found, and both
	 * move down one row.
	 */
	private boolean swapTwoAwayVerticalReverse(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((puzzleParams.topMargin - tileParams.topMargin) == (this.verticalStep * 2))
				&& (tileParams.leftMargin == puzzleParams.leftMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((puzzleParams.topMargin - closerTileParams.topMargin) == this.verticalStep)
						&& (closerTileParams.leftMargin == puzzleParams.leftMargin)) {

					break;
				}
			}

			if (closerTile != null) {

				closerTile.setLayoutParams(puzzleParams);
				tileView.setLayoutParams(closerTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	/**
	 * Tile three rows above the gap; the tiles one and two rows above it are found, and the whole
	 * run moves down one row.
	 */
	private boolean swapThreeAwayVerticalReverse(ImageView tileView,
			ImageView puzzleButton) {

		RelativeLayout.LayoutParams tileParams = (RelativeLayout.LayoutParams) tileView
				.getLayoutParams();
		RelativeLayout.LayoutParams puzzleParams = (RelativeLayout.LayoutParams) puzzleButton
				.getLayoutParams();

		if (((puzzleParams.topMargin - tileParams.topMargin) == this.verticalStep * 3)
				&& (tileParams.leftMargin == puzzleParams.leftMargin)) {

			ImageView closerTile = null;
			RelativeLayout.LayoutParams closerTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closerTile = (ImageView) this.layout.getChildAt(i);
				closerTileParams = (RelativeLayout.LayoutParams) closerTile
						.getLayoutParams();

				if (((puzzleParams.topMargin - closerTileParams.topMargin) == this.verticalStep)
						&& (closerTileParams.leftMargin == puzzleParams.leftMargin)) {

					break;
				}
			}

			ImageView closestTile = null;
			RelativeLayout.LayoutParams closestTileParams = null;

			for (int i = 0; i < this.layout.getChildCount(); ++i) {

				closestTile = (ImageView) this.layout.getChildAt(i);
				closestTileParams = (RelativeLayout.LayoutParams) closestTile
						.getLayoutParams();

				if (((puzzleParams.topMargin - closestTileParams.topMargin) == (this.verticalStep * 2))
						&& (closestTileParams.leftMargin == puzzleParams.leftMargin)) {

					break;
				}
			}

			if (closerTile != null && closestTile != null) {

				closerTile.setLayoutParams(puzzleParams);
				closestTile.setLayoutParams(closerTileParams);
				tileView.setLayoutParams(closestTileParams);
				puzzleButton.setLayoutParams(tileParams);

				return true;
			}
		}

		return false;
	}

	// 12 cases
	public boolean moveTile(ImageView tileView) {

		ImageView puzzleButton = findPuzzleButton();

		// Short-circuit || stops at the first check that swaps, so no later check reads the params
		// a swap has just replaced; with positive steps at most one can hold anyway, since each
		// demands a distinct signed offset on one axis and equal margins on the other. Returns
		// false, leaving the layout unchanged, when the tile is diagonal to the gap, more than
		// three steps away, or is the gap itself with offset 0.
		return (swapAdjacentHorizontalReverse(tileView, puzzleButton)
				|| swapAdjacentVertical(tileView, puzzleButton)
				|| swapAdjacentHorizontal(tileView, puzzleButton)
				|| swapAdjacentVerticalReverse(tileView, puzzleButton)
				|| swapTwoAwayVerticalReverse(tileView, puzzleButton)
				|| swapTwoAwayVertical(tileView, puzzleButton)
				|| swapTwoAwayHorizontalReverse(tileView, puzzleButton)
				|| swapTwoAwayHorizontal(tileView, puzzleButton)
				|| swapThreeAwayVerticalReverse(tileView, puzzleButton)
				|| swapThreeAwayVertical(tileView, puzzleButton)
				|| swapThreeAwayHorizontalReverse(tileView, puzzleButton)|| 
				 swapThreeAwayHorizontal(tileView, puzzleButton));
	}
}
