/*
 * Carries the outcome of one battle and turns it into a JSON object. Setters fill the fields and
 * toJson reads them, writing the nested action record as an array of arrays.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.List;

public class BattleResult {

	private String battleId;





	private int isWin;

	/**
	 * Actions grouped into lists; toJson keeps both the outer and the inner order.
	 */
	private List<List<TBSkillAction>> opRecord;

	private int winLastTeamIndex;

	private List<Integer> winLastTeamHpRemain;




	public String getBattleId() {
		return battleId;
	}

	public void setBattleId(String battleId) {
		this.battleId = battleId;
	}

	public int getIsWin() {
		return isWin;
	}

	public void setIsWin(int isWin) {
		this.isWin = isWin;
	}

	public List<List<TBSkillAction>> getOpRecord() {
		return opRecord;
	}

	public void setOpRecord(List<List<TBSkillAction>> opRecord) {
		this.opRecord = opRecord;
	}

	public int getWinLastTeamIndex() {
		return winLastTeamIndex;
	}

	public void setWinLastTeamIndex(int winLastTeamIndex) {
		this.winLastTeamIndex = winLastTeamIndex;
	}

	public List<Integer> getWinLastTeamHpRemain() {
		return winLastTeamHpRemain;
	}

	public void setWinLastTeamHpRemain(List<Integer> winLastTeamHpRemain) {
		this.winLastTeamHpRemain = winLastTeamHpRemain;
	}

	/**
	 * A null opRecord is written as an empty array rather than left out. Each action is serialized
	 * through its own toJson.
	 */
	public JsonObject toJson() {
		JsonObject json = new JsonObject();
		json.addProperty("battleId", this.battleId);
		json.addProperty("isWin", this.isWin);

		JsonArray opRecords = new JsonArray();
		if (opRecord != null) {
			for (List<TBSkillAction> list : opRecord) {
				JsonArray opRecordActions = new JsonArray();
				for (TBSkillAction action : list) {
					opRecordActions.add(action.toJson());
				}
				opRecords.add(opRecordActions);
			}
		}
		json.add("opRecord", opRecords);
		json.addProperty("winLastTeamIndex", this.winLastTeamIndex);
		json.add("winLastTeamHpRemain", GsonTools.parseJsonArray(this.winLastTeamHpRemain));

		return json;
	}

}
