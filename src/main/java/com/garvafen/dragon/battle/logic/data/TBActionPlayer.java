/*
 * Holds the actions a player chose, keyed by turn number, so the battle can ask for the action at
 * each turn. It also passes random-value requests to the TBBattleRandGenerator instance it takes
 * at construction.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.BJDebug;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBActionPlayer {
	
	private Map<Integer, TBSkillAction> turnToActionMap_ = new HashMap<Integer, TBSkillAction>();
	private TBBattleRandGenerator randGenerator_ = null;

	/**
	 * Calls the no-argument constructor first so the generator is set. Each array element must be
	 * a JSON object, and a null array gives an empty player.
	 */
	public TBActionPlayer(JsonArray actionArray) {
		this();
		if (actionArray != null && !actionArray.isJsonNull()) {
			for (JsonElement jsonElement : actionArray) {
				PutAction(new TBSkillAction(jsonElement.getAsJsonObject()));
			}
		}
	}

	public TBActionPlayer() {
		randGenerator_ = TBBattleRandGenerator.GetInstance();
	}

	/**
	 * At most one action per turn: a second action for a taken turn is logged and dropped, and the
	 * first one stays.
	 */
	public void PutAction(TBSkillAction action) {
		if (turnToActionMap_.containsKey(action.GetTurn())) {

			BJDebug.LogCR("put skill action error");
			return;
		}

		turnToActionMap_.put(action.GetTurn(), action);
	}

	/**
	 * Returns null when no action was put for this turn.
	 */
	public TBSkillAction GetAction(int turn) {
		TBSkillAction action = null;
		if (turnToActionMap_.containsKey(turn)) {

			if (turn >= 138) {
				BJDebug.Log("break");
			}

			action = turnToActionMap_.get(turn);
			BJDebug.Log("player action at turn: " + turn, "turn");
		}

		return action;
	}

	public boolean IsAction(int turn) {
		return turnToActionMap_.containsKey(turn);
	}

	public double GetRandValue() {
		return randGenerator_.GetRandValue();
	}

	public double GetAIRandValue() {
		return randGenerator_.GetAIRandValue();
	}

	/**
	 * Actions come out in HashMap iteration order, not turn order.
	 */
	public JsonArray ToJson() {
		JsonArray actionArray = new JsonArray();
		for (Map.Entry<Integer, TBSkillAction> entry : turnToActionMap_.entrySet()) {
			actionArray.add(entry.getValue().toJson());
		}

		return actionArray;
	}
	
	/**
	 * Returns a new list, so adding to or removing from it leaves the map unchanged; its order is
	 * HashMap's, not turn order.
	 */
	public List<TBSkillAction> GetSkillActions() {
		return new ArrayList<TBSkillAction>(turnToActionMap_.values());
	}

}
