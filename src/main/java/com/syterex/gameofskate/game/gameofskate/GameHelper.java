package com.syterex.gameofskate.game.gameofskate;

import com.syterex.gameofskate.models.Player;
import com.syterex.gameofskate.models.Tricks;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class GameHelper implements Serializable{

    public static ArrayList<Tricks> arrayOfTricks = new ArrayList<>(); //Array Of Tricks
    public static ArrayList<Player> arrayOfPlayers; //Array of Players
    public static String currentTrick; //Trick name
    public static int playerToCheck; //Index of the player to check in arrayOfPlayers
    public static int currentPlayer; //Index of the current player in arrayOfPlayers
    public static int nextPlayer; //Index of the next player in arrayOfPlayers
    /**
     * Reset to this same "| " prefix by endGame, so WinnerActivity's isEmpty check never sees an
     * empty string after a reset.
     */
    public static String arrayOfLoosers = "| "; //Store the names of loosers divided by "|"
    public static List<String> jogadoresAtivos = new ArrayList<>();//Store the name of players still in game
    /**
     * endGame restores this to 2; it is only reset here, never read.
     */
    public static int looserCont = 2;

    public static void endGame(){

        if (arrayOfPlayers != null){
            arrayOfPlayers.clear();
        }

        if (!arrayOfLoosers.isEmpty()) {
            arrayOfLoosers = "| ";
        }

        if (arrayOfTricks != null) {
            if (arrayOfTricks.size() > 0) {
                arrayOfTricks.clear();
            }
        }


        jogadoresAtivos.clear();
        looserCont = 2;
        currentPlayer = 0;
        currentTrick = null;

    }

    public static void loadPlayers(ArrayList<Player> players){
        // A non-empty list is replaced only when the new one differs in size, so loading a list of
        // the same length keeps the old Player objects and jogadoresAtivos.
        if (arrayOfPlayers == null || arrayOfPlayers.size() == 0){
            arrayOfPlayers = players; //Load array of players
        } else if ((players != null) && (players.size() != arrayOfPlayers.size())) {
            arrayOfPlayers = players;
            // Names from the previous list are dropped; callers must repopulate jogadoresAtivos
            // afterwards.
            jogadoresAtivos.clear();
        }
    }

    public static Boolean isPlayerOut(String playerName){ //Check if a player is no longer in the game

        // An empty jogadoresAtivos makes every player count as out.
        Boolean result = true;
        for (String activePlayer : jogadoresAtivos){
            result = !activePlayer.equals(playerName) ? result : false; //The player is out unless still listed in jogadoresAtivos
        }
        return result;

    }

    /**
     * Appends every name to jogadoresAtivos without clearing it first, so calling it twice lists
     * each name twice. Returns the last valid index, e.g. 3 players give 2.
     */
    public static int countPlayersToGetIndexes(){
        for (int j = 0; j < arrayOfPlayers.size() ; j++){
            jogadoresAtivos.add(arrayOfPlayers.get(j).getName());
        }

        return arrayOfPlayers.size()-1;
    }

    public static void populatePlayers(){
        for (Player player : arrayOfPlayers) {
            jogadoresAtivos.add(player.getName()); //Populate jogadoresAtivos with players names
        }
    }




}
