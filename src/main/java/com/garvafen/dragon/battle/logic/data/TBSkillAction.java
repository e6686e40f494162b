/*
 * Records one skill cast as caster id, turn and skill id, and converts it to and from JSON with
 * the three SkillActionKey keys, so toJson output can be read back by the JsonObject constructor.
 * isCast_ is not serialized: it starts false and only AssignCast sets it, so a round-tripped
 * action loses it.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBSkillAction {

	// 施法者Id
	protected int castId_;
	// 所处回合数
	protected int turn_;
	// 技能Id
	protected int skillId_;

	class SkillActionKey {
		public static final String CAST_ID = "castId";
		public static final String CAST_TURN = "turn";
		public static final String CAST_SKILL_ID = "skillId";
	}

	// 是否实际起效果
	protected boolean isCast_ = false;

	public TBSkillAction(int castId, int turn, int skillId) {
		castId_ = castId;
		turn_ = turn;
		skillId_ = skillId;
	}

	/**
	 * The fields still hold 0 when passed as fallbacks here.
	 */
	public TBSkillAction(JsonObject data) {
		castId_ = GsonTools.getIntValue(data, SkillActionKey.CAST_ID, castId_);
		turn_ = GsonTools.getIntValue(data, SkillActionKey.CAST_TURN, turn_);
		skillId_ = GsonTools.getIntValue(data, SkillActionKey.CAST_SKILL_ID, skillId_);
	}

	public int GetCastId() {
		return castId_;
	}

	public int GetTurn() {
		return turn_;
	}

	public void AssignCast() {
		isCast_ = true;
	}

	public Boolean IsCast() {
		return isCast_;
	}

	public int GetSkillId() {
		return skillId_;
	}

	public JsonObject toJson() {
		JsonObject data = new JsonObject();
		data.addProperty(SkillActionKey.CAST_ID, castId_);
		data.addProperty(SkillActionKey.CAST_TURN, turn_);
		data.addProperty(SkillActionKey.CAST_SKILL_ID, skillId_);
		return data;
	}

}
