/*
 * Links the dice screen to its presenter: rollDice on one side drives the two update calls on the
 * other.
 */
package com.syterex.gameofskate.game.skatedice;

interface SkateDiceContract {
    interface View {
        void updateDiceTricks(String stance, String side, String degree, String trick);

        void updateTrick(String text);
    }

    interface Presenter {
        void rollDice();
    }
}
