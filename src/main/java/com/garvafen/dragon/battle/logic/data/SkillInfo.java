/*
 * Describes one skill: either the default basic attack built from an agent id, or a skill parsed
 * from its JSON config. After construction the getters only read the fields. Both constructors
 * turn the cooldown into turns using timePerTurn from the BattleParam held by TBBattleContext, so
 * that context must already hold its param.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class SkillInfo {

	public class SkillInfoKey {
		public static final String ID = "id";
		public static final String NAME = "name";

		public static final String LEVEL = "level";
		public static final String SKILL_CD = "skillCD";
		public static final String IS_MAGIC = "isMagic";

		public static final String CAST_WAY = "castWay";
		public static final String CAST_NUM = "castNum";
		public static final String PRIORITY = "priority";

		public static final String SKILL_TYPE = "skillType";
		public static final String BUFF_TYPE = "buffType";
		public static final String VALUE_DATA = "valueData";
		public static final String BUFF_DATA = "buffData";
	}

	public final String DEAFAULT_NAME = "普通攻击";

	
	protected boolean isMagic_ = false;
	protected int id_;
	protected int level_ = 1;
	protected int skillCD_;
	protected int priority_ = 0;
	/**
	 * Cast limit kept when the config gives no castNum or gives 0.
	 */
	protected int castMaxNum_ = 20000000;
	protected String mName;

	// 施展方式：目前只有普攻类型「0x02」以及主动技能类型「0x06」有效。
	protected int castWay_;
	protected int skillType_;
	protected JsonObject valueData_;
	protected int buffType_;
	protected JsonObject buffData_;

	protected int skillCastRate_;
	protected int mountBuffRate_;

	protected int targetNum_;

	/**
	 * The id is agentId * 10 + 0, so agent 7 gets 70. The cooldown truncates: 1 * (1 / 0.15f) is
	 * about 6.67, stored as 6. buffData_ stays null and targetNum_ stays 0.
	 */
	public SkillInfo(int agentId) {
		mName = DEAFAULT_NAME;
		id_ = agentId * 10 + BattleParam.ATTACK_SKILL_ID;
		skillCD_ = (int) (BattleParam.NORMAL_AT_SKILL_CD
				* (1 / TBBattleContext.GetInstance().GetBattleParam().timePerTurn));
		priority_ = 0;
		castWay_ = SkillCastWay.NORMAL;
		skillType_ = SkillType.ATTACK;
		buffType_ = BuffType.NONE;
		valueData_ = new JsonObject();
		mountBuffRate_ = 1000;
		skillCastRate_ = 1000;
	}

	public SkillInfo(JsonObject skill) {
		// Field initializers have already run here, so a missing id gives 0, a missing level gives
		// 1, and a missing castWay or skillType gives 0.
		id_ = GsonTools.getIntValue(skill, SkillInfoKey.ID, id_);
		mName = GsonTools.getStringValue(skill, SkillInfoKey.NAME, DEAFAULT_NAME);
		level_ = GsonTools.getIntValue(skill, SkillInfoKey.LEVEL, level_);
		// skillCD has no default and must be present. It is multiplied by 1 / timePerTurn and
		// truncated, so 1 with 0.15 gives 6.
		skillCD_ = (int) (skill.get(SkillInfoKey.SKILL_CD).getAsInt()
				* (1 / TBBattleContext.GetInstance().GetBattleParam().timePerTurn));
		priority_ = GsonTools.getIntValue(skill, SkillInfoKey.PRIORITY, 0);
		isMagic_ = GsonTools.getIntValue(skill, SkillInfoKey.IS_MAGIC, 0) > 0 ? true : false;
		castWay_ = GsonTools.getIntValue(skill, SkillInfoKey.CAST_WAY, castWay_);

		int castNum = GsonTools.getIntValue(skill, SkillInfoKey.CAST_NUM, 0);
		castMaxNum_ = castNum == 0 ? castMaxNum_ : castNum;

		skillType_ = GsonTools.getIntValue(skill, SkillInfoKey.SKILL_TYPE, skillType_);

		valueData_ = GsonTools.getJsonObject(skill, SkillInfoKey.VALUE_DATA);
		// A missing value object is replaced by an empty one, so the castRate lookup below falls
		// back to 1000.
		if (valueData_ == null || valueData_.isJsonNull()) {
			valueData_ = new JsonObject();
		} else {
			targetNum_ = GsonTools.getIntValue(valueData_, "castNum", 0);
		}
		skillCastRate_ = GsonTools.getIntValue(valueData_, "castRate", 1000);

		buffType_ = GsonTools.getIntValue(skill, SkillInfoKey.BUFF_TYPE, BuffType.NONE);
		buffData_ = GsonTools.getJsonObject(skill, SkillInfoKey.BUFF_DATA);
		// buffData_'s castRate is read only when a buff type is set. Otherwise mountBuffRate_
		// stays 0 on this path, unlike the 1000 set by the agent constructor.
		if (buffType_ != BuffType.NONE) {
			mountBuffRate_ = GsonTools.getIntValue(buffData_, "castRate", 1000);
			// buff target count is only used when the skill data gives none
			if (targetNum_ == 0)
				targetNum_ = GsonTools.getIntValue(buffData_, "castNum", 0);
		}
	}

	public int GetId() {
		return id_;
	}

	public int GetLevel() {
		return level_;
	}

	public int GetSkillCD() {
		return skillCD_;
	}

	public boolean IsMagic() {
		return isMagic_;
	}

	public int GetSkillPriority() {
		return priority_;
	}

	public int GetTargetNum() {
		return targetNum_;
	}

	public int GetSkillType() {
		return skillType_;
	}

	public int GetSkillCastRate() {
		return skillCastRate_;
	}

	public int GetCastWay() {
		return castWay_;
	}

	public JsonObject GetSkillValueData() {
		return valueData_;
	}

	public int GetBuffType() {
		return buffType_;
	}

	public JsonObject GetBuffData() {
		return buffData_;
	}

	public int GetMountBuffRate() {
		return mountBuffRate_;
	}

	/**
	 * True only for cast way NORMAL, which the agent constructor always sets.
	 */
	public boolean IsNormal() {
		return castWay_ == SkillCastWay.NORMAL;
	}

	public boolean IsMain() {
		return castWay_ == SkillCastWay.MAIN;
	}

	public int GetCastMaxNum() {
		return castMaxNum_;
	}

	public String GetName() {
		return mName;
	}
}
