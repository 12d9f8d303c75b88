// Stand-in for awesome-app-rating's com.suddenh4x.ratingdialog.preferences.RatingThreshold.
package com.suddenh4x.ratingdialog.preferences;

public enum RatingThreshold {
    NONE, HALF, ONE, ONE_AND_A_HALF, TWO, TWO_AND_A_HALF, THREE, THREE_AND_A_HALF, FOUR, FOUR_AND_A_HALF, FIVE
}
