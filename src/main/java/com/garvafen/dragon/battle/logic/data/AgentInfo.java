/*
 * Holds an agent's battle stats and skill lists, built from JSON. Construction parses raw
 * attributes, converts crit, block and dodge to rates once through the battle context's
 * BattleParam, then snapshots the result in orignInfo_, the baseline for max HP, healing, HP caps
 * and percentage changes. CreateAttributeAgent instead sums a base and a delta object before
 * converting and parses no skills. During battle, stats change through ChangeAttributeByType,
 * AddHp, SetHp and ExtendHpMax, while most getters clamp negative stats to zero.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/* 角色属性相关 */
public class AgentInfo {
	/**
	 * The delta is added while values are still raw, so the rate conversion sees the summed crit,
	 * block and dodge, and the snapshot is taken last so it holds the combined stats at full HP.
	 * Skill maps stay null here.
	 */
	public static AgentInfo CreateAttributeAgent(JsonObject srcObject,
			JsonObject deltaObject) {
		AgentInfo src = new AgentInfo();
		src.InitAgentAttribute(srcObject);
		AgentInfo delta = new AgentInfo();
		delta.InitAgentAttribute(deltaObject);
		src.ChangeAgent(delta);
		src.ConvertValueToRate();
		src.orignInfo_ = src.Clone();// 保存叠加后的初始属性
		return src;
	}

	/**
	 * Field names looked up in the agent JSON.
	 */
	public class AgentInfoKey {
		public static final String POS_INDEX = "pos";
		public static final String NAME = "name";
		public static final String CHARACTOR_ID = "charactorId";
		public static final String MODEL_ID = "connectId";
		public static final String NATURE = "nature";
		public static final String ATTACKSPEED = "attackSpeed";
		public static final String HP = "hp";
		public static final String ARMOR = "armor";
		public static final String ATTACK = "attack";
		public static final String MAGIC_ARMOR = "magicArmor";
		public static final String MAGIC_ATTACK = "magicAttack";
		public static final String MAXHP = "maxHp";
		public static final String DODGE = "dodge";
		public static final String CRIT = "crit";
		public static final String BLOCKHURT = "blockHurt";
		public static final String ATTACK_CD = "attackCD";
		public static final String IS_LONG = "isLong";
		public static final String IS_HERO = "isHero";
		public static final String SKILLS = "skills";
		public static final String SUITSKILLS = "suitSkills";
		public static final String PHYSICALAVOIDDAMAGE = "physicalAvoidDamage";
		public static final String MAGICAVOIDDAMAGE = "magicAvoidDamage";
	}

	// 第一次初始化的时候赋值
	public AgentInfo orignInfo_;

	private int id_;

	private int charactorId_;

	// 模型
	private int modelId_;

	private int nature_ = 0;

	// 角色名字
	private String name_;

	// 生命上限
	private int mMaxHp;
	// 血量
	private int hp_ = 0;

	// 物理防御
	private int armor_ = 0;

	// 法术防御
	private int magicArmor_ = 0;

	// 物理攻击
	private int attack_ = 0;

	// 法术攻击
	private int magicAttack_ = 0;

	// 攻击速度
	private int attackSpeedValue_ = 0;

	// 闪避
	private int dodge_ = 0;

	// 格挡
	private int blockHurt_ = 0;

	// 暴击
	private int crit_ = 0;

	// 伤害影响
	private int hurtRate_ = 0;
	// 施法伤害影响
	private int castHurtRate_ = 0;

	// 物理伤害免疫
	private int physicalAvoidDamage = 480;

	// 法术伤害免疫
	private int magicAvoidDamage = 283;
	
	// 攻击进度条的速度
	private float attackSpeed_ = 0.0f;

	// 是否是英雄
	private boolean isHero_ = true;

	/**
	 * Non-normal skills keyed by skill id; the normal skill is kept apart in normalSkill_. Null
	 * until the JSON constructor parses skills.
	 */
	private Map<Integer, SkillInfo> skills_ = null;

	// 技能默认的普通技能
	private SkillInfo normalSkill_;

	// 符文技能
	private SkillInfo suitSkill_;

	// 套装技能（不含普攻技能）
	private Map<Integer, SkillInfo> suitSkills_ = null;

	// 符文的普攻技能
	private SkillInfo suitNormalSkill_ = null;

	public Map<Integer, SkillInfo> GetSkillMap() {
		return skills_;
	}

	public Map<Integer, SkillInfo> GetSuitSkillMap() {
		return suitSkills_;
	}

	public SkillInfo GetSuitSkill() {
		return suitSkill_;
	}

	public SkillInfo GetSuitNormalSkill() {
		return suitNormalSkill_;
	}

	public SkillInfo GetNormalSkill() {
		return normalSkill_;
	}

	/**
	 * Name, character id, model id and nature set here act as fallbacks, since InitAgentAttribute
	 * keeps the current values for those when a key is missing.
	 */
	public AgentInfo() {
		name_ = "";
		charactorId_ = 1;
		modelId_ = 1;
		nature_ = 0;
		attackSpeedValue_ = 0;
		hp_ = 0;
		armor_ = 0;
		magicArmor_ = 0;
		attack_ = 0;
		magicAttack_ = 0;
		dodge_ = 0;
		blockHurt_ = 0;
		crit_ = 0;
		isHero_ = true;
	}

	/**
	 * Attributes are parsed, converted and snapshotted before skills, and InitSuitSkill must
	 * follow InitAgentSkillsInfo because it does nothing unless that step set suitSkill_.
	 */
	public AgentInfo(JsonObject data) {
		// 读取角色对象
		// 初始化角色属性
		InitAgentAttribute(data);
		ConvertValueToRate();
		orignInfo_ = this.Clone();
		// 初始化技能
		InitAgentSkillsInfo(GsonTools.getJsonArray(data,
				AgentInfoKey.SKILLS));

		InitSuitSkill(data.getAsJsonArray(AgentInfoKey.SUITSKILLS));
	}

	/**
	 * Null for ids not in the map, including the normal skill, which is not stored there; skills_
	 * is only filled by the JSON constructor.
	 */
	public SkillInfo GetSillInfoById(int id) {
		return skills_.get(id);
	}

	/**
	 * Sets hp_ to mMaxHp, so a clone starts at full health, which is why orignInfo_.hp_ serves as
	 * max HP. Model id, avoid-damage values, per-turn speed, hero flag and skills are not copied
	 * and keep constructor defaults.
	 */
	public AgentInfo Clone() {
		AgentInfo agentInfo = new AgentInfo();
		agentInfo.name_ = this.name_;
		agentInfo.nature_ = this.nature_;
		agentInfo.id_ = id_;
		agentInfo.charactorId_ = charactorId_;
		agentInfo.attackSpeedValue_ = this.attackSpeedValue_;

		agentInfo.hp_ = mMaxHp;
		agentInfo.mMaxHp = mMaxHp;
		agentInfo.armor_ = this.armor_;
		agentInfo.magicArmor_ = this.magicArmor_;
		agentInfo.attack_ = this.attack_;
		agentInfo.magicAttack_ = this.magicAttack_;

		agentInfo.dodge_ = this.dodge_;
		agentInfo.blockHurt_ = this.blockHurt_;
		agentInfo.crit_ = this.crit_;

		agentInfo.hurtRate_ = this.hurtRate_;
		agentInfo.castHurtRate_ = this.castHurtRate_;
		return agentInfo;
	}

	public boolean IsDead() {
		return hp_ <= 0;
	}

	public boolean IsHero() {
		return isHero_;
	}

	public String GetName() {
		return name_;
	}

	public int GetCharactorId() {
		return charactorId_;
	}

	public int GetModelId() {
		return modelId_;
	}

	public int GetNature() {
		return nature_;
	}

	public int GetAttackSpeed() {
		// Stats may go negative after subtractive changes; reading clamps to 0 while the stored
		// value keeps the running sum, so an opposite change later restores the exact value.
		return attackSpeedValue_ < 0 ? 0 : attackSpeedValue_;
	}

	public float GetAttackSpeedPerTurn() {
		return attackSpeed_;
	}

	public int GetHp() {
		return hp_ < 0 ? 0 : hp_;
	}

	public int GetMaxHp() {
		// Reads the snapshot's hp_, not mMaxHp; ExtendHpMax updates both together.
		return orignInfo_.hp_;
	}

	public int GetCureHp() {
		// 回复量，现规定为BattleParam.cureHpRate 当前可以战斗上限的值
		BattleParam param = TBBattleContext.GetInstance().GetBattleParam();
		// Example: a snapshot of 2000 HP and a cureHpRate rate of 0.1 give 200, with any fraction
		// truncated.
		return (int) (orignInfo_.hp_ * param.GetRate(param.cureHpRate));
	}

	public int GetArmor() {
		return armor_ < 0 ? 0 : armor_;
	}

	public int GetMagicArmor() {
		return magicArmor_ < 0 ? 0 : magicArmor_;
	}

	public int GetAttack() {
		return attack_ < 0 ? 0 : attack_;
	}

	public int GetMagicAttack() {
		return magicAttack_ < 0 ? 0 : magicAttack_;
	}

	public int GetDodge() {
		return dodge_ < 0 ? 0 : dodge_;
	}

	public int GetBlockHurt() {
		return blockHurt_ < 0 ? 0 : blockHurt_;
	}

	public int GetCrit() {
		return crit_ < 0 ? 0 : crit_;
	}

	public int GetHurtRate() {
		// Unlike the other stat getters, the hurt rates are returned unclamped and may be
		// negative.
		return hurtRate_;
	}

	public int GetCastHurtRate() {
		return castHurtRate_;
	}

	public int GetPhysicalAvoidDamage() {
		return physicalAvoidDamage;
	}

	public int GetMagicAvoidDamage() {
		return magicAvoidDamage;
	}

	@Override
	public String toString() {
		return "AgentInfo [orignInfo_=" + orignInfo_ + ", id_=" + id_
				+ ", charactorId_=" + charactorId_ + ", modelId_=" + modelId_
				+ ", nature_=" + nature_ + ", name_=" + name_ + ", hp_=" + hp_
				+ ", armor_=" + armor_ + ", magicArmor_=" + magicArmor_
				+ ", attack_=" + attack_ + ", magicAttack_=" + magicAttack_
				+ ", attackSpeedValue_=" + attackSpeedValue_ + ", dodge_="
				+ dodge_ + ", blockHurt_=" + blockHurt_ + ", crit_=" + crit_
				+ ", hurtRate_=" + hurtRate_ + ", castHurtRate_="
				+ castHurtRate_ + ", attackSpeed_=" + attackSpeed_
				+ ", isHero_=" + isHero_ + ", skills_=" + skills_
				+ ", normalSkill_=" + normalSkill_ + ", suitSkill_="
				+ suitSkill_ + ", suitSkills_=" + suitSkills_
				+ ", suitNormalSkill_=" + suitNormalSkill_ + "]";
	}

	/**
	 * 根据属性类型获取对应的属性值，showCur为false时取初始属性
	 */
	public int GetAttributeByType(int type, boolean showCur) {
		// With showCur false the snapshot is read, whose hp_ equals max HP. NONE, HURTRATE,
		// CASTHURTRATE and unknown types yield 0.
		AgentInfo agentInfo = showCur ? this : orignInfo_;
		int value = 0;
		switch (type) {
		case AgentAttributeType.ATTACK:
			value = agentInfo.GetAttack();
			break;
		case AgentAttributeType.ARMOR:
			value = agentInfo.GetArmor();
			break;
		case AgentAttributeType.HP:
			value = agentInfo.GetHp();
			break;
		case AgentAttributeType.MAGICATTACK:
			value = agentInfo.GetMagicAttack();
			break;
		case AgentAttributeType.MAGICARMOR:
			value = agentInfo.GetMagicArmor();
			break;
		case AgentAttributeType.ATTACKSPEED:
			value = agentInfo.GetAttackSpeed();
			break;
		case AgentAttributeType.DODGE:
			value = agentInfo.GetDodge();
			break;
		case AgentAttributeType.CRIT:
			value = agentInfo.GetCrit();
			break;
		case AgentAttributeType.BLOCKHURT:
			value = agentInfo.GetBlockHurt();
			break;
		default:
			break;
		}
		return value;
	}

	public float GetAttributeByType(int type) {
		return GetAttributeByType(type, true);
	}

	/**
	 * 增加或减少当前血量，限制在0到初始上限之间
	 */
	public void AddHp(int hp) {
		// Example: hp_ 900 with a snapshot of 1000 and AddHp(300) gives 1000; AddHp(-1200) from
		// 900 gives 0.
		hp_ += hp;
		if (hp_ < 0) {
			hp_ = 0;
		}
		if (hp_ > orignInfo_.GetHp()) {
			hp_ = orignInfo_.GetHp();
		}
		BJDebug.Log(name_, hp + "", hp_ + "", "hp");
	}

	public void SetHp(int hp) {
		hp_ = hp;
		if (hp_ < 0) {
			hp_ = 0;
		}
		if (hp_ > orignInfo_.GetHp()) {
			hp_ = orignInfo_.GetHp();
		}
	}

	/**
	 * 增加或者减少最大生命值
	 * 
	 * @param hp
	 *            最大生命值
	 */
	public void ExtendHpMax(int hp) {
		// Full health is judged against the snapshot; then current and max HP both become the new
		// value. Otherwise the HP ratio is kept in thousandths: 500 of 1000 gives 500, and a new
		// max of 1600 gives hp_ 800.
		if(hp_ == orignInfo_.hp_){
			hp_ = hp;
			this.orignInfo_.hp_ = hp_;
			mMaxHp = hp_;
			this.orignInfo_.hp_ = mMaxHp;
		}else{
			int currentScale = (int) ((hp_ * 1.0f / (mMaxHp * 1.0f)) * 1000);
			mMaxHp = hp;
			hp_ = (int) (currentScale * mMaxHp * 1.0f / 1000);
			//至少是1
			hp_ = hp_ == 0 ? 1 : hp_;
			
			orignInfo_.hp_ = mMaxHp;
			orignInfo_.mMaxHp = mMaxHp;
		}
	}

	/*************************************************************************************
	 * 改变属性方法
	 *************************************************************************************/

	public int ChangeAttributeByType(int targetType, int valueType) {
		// Crit, dodge, block and both hurt rates change by a flat amount; attack, armor, magic
		// stats and attack speed change by a share of their snapshot value. Returns the delta
		// requested or computed.
		if (targetType == AgentAttributeType.CRIT
				|| targetType == AgentAttributeType.DODGE
				|| targetType == AgentAttributeType.BLOCKHURT
				|| targetType == AgentAttributeType.HURTRATE
				|| targetType == AgentAttributeType.CASTHURTRATE) {
			return ChangeAttributeByValue(targetType, valueType);
		} else {
			return ChangeAttributeByTypeWithRate(targetType, valueType);
		}
	}

	protected int ChangeAttributeByTypeWithRate(int targetType, int valueType) {
		// The rate from GetRate is applied to the snapshot, not the current value, so repeated
		// changes do not compound: snapshot attack 200 and a rate of 0.1 add 20 each time. HP and
		// other types return 0.
		BattleParam param = TBBattleContext.GetInstance().GetBattleParam();
		int value = 0;
		switch (targetType) {
		case AgentAttributeType.ATTACK:
			value = (int) (orignInfo_.attack_ * param.GetRate(valueType));
			attack_ += value;
			break;
		case AgentAttributeType.ARMOR:
			value = (int) (orignInfo_.armor_ * param.GetRate(valueType));
			armor_ += value;
			break;
		case AgentAttributeType.MAGICATTACK:
			value = (int) (orignInfo_.magicAttack_ * param.GetRate(valueType));
			magicAttack_ += value;
			break;
		case AgentAttributeType.MAGICARMOR:
			value = (int) (orignInfo_.magicArmor_ * param.GetRate(valueType));
			magicArmor_ += value;
			break;
		case AgentAttributeType.ATTACKSPEED:
			value = (int) (orignInfo_.attackSpeedValue_ * param
					.GetRate(valueType));
			attackSpeedValue_ += value;
			SynAttackSpeed();
			break;
		default:
			break;
		}
		return value;
	}

	protected int ChangeAttributeByValue(int targetType, int valueType) {
		// Dodge, crit and block are clamped to [0, 1000] at once, yet the requested change is
		// returned: crit 950 plus 100 stores 1000 and returns 100, so subtracting 100 later leaves
		// 900.
		int value = valueType;
		switch (targetType) {
		case AgentAttributeType.DODGE:
			dodge_ += value;
			dodge_ = dodge_ >= 1000 ? 1000 : dodge_ <= 0 ? 0 : dodge_;
			break;
		case AgentAttributeType.CRIT:
			crit_ += value;
			crit_ = crit_ >= 1000 ? 1000 : crit_ <= 0 ? 0 : crit_;
			break;
		case AgentAttributeType.BLOCKHURT:
			blockHurt_ += value;
			blockHurt_ = blockHurt_ >= 1000 ? 1000 : blockHurt_ <= 0 ? 0
					: blockHurt_;
			break;
		case AgentAttributeType.HURTRATE:
			hurtRate_ += value;
			break;
		case AgentAttributeType.CASTHURTRATE:
			castHurtRate_ += value;
			break;
		default:
			break;
		}
		return value;
	}

	private void InitSuitSkill(JsonArray jsonArray) {
		// Runs only when InitAgentSkillsInfo picked a suit skill and the array exists; otherwise
		// suitSkills_ and suitNormalSkill_ stay null.
		if (suitSkill_ == null || jsonArray == null || jsonArray.isJsonNull()) {
			return;
		}

		suitSkills_ = new HashMap<Integer, SkillInfo>();
		suitNormalSkill_ = null;
		JsonElement json;
		for (int i = 0; i < jsonArray.size(); i++) {
			json = jsonArray.get(i);
			SkillInfo skillInfo = new SkillInfo(json.getAsJsonObject());
			if (skillInfo.IsNormal()) {
				suitNormalSkill_ = skillInfo;
			} else {
				suitSkills_.put(skillInfo.GetId(), skillInfo);
			}
		}
		//必须有普攻
		if (suitNormalSkill_ == null) {
			// With no normal skill in the suit array, a default is built from the character id.
			suitNormalSkill_ = new SkillInfo(charactorId_);
		}
	}

	/**
	 * 解析基础属性
	 * 
	 * @param obj
	 */
	protected void InitAgentAttribute(JsonObject obj) {

		// Numeric stats default to 0 when missing, which also replaces the avoid-damage field
		// initializers; maxHp falls back to hp when absent or 0, and isHero defaults to true. id_
		// is not set here.
		name_ = GsonTools.getStringValue(obj, AgentInfoKey.NAME, name_);

		charactorId_ = GsonTools.getIntValue(obj, AgentInfoKey.CHARACTOR_ID,
				charactorId_);

		modelId_ = GsonTools.getIntValue(obj, AgentInfoKey.MODEL_ID, modelId_);

		nature_ = GsonTools.getIntValue(obj, AgentInfoKey.NATURE, nature_);

		hp_ = GsonTools.getIntValue(obj, AgentInfoKey.HP, 0);

		mMaxHp = GsonTools.getIntValue(obj, AgentInfoKey.MAXHP, 0);
		mMaxHp = mMaxHp == 0 ? hp_ : mMaxHp;

		armor_ = GsonTools.getIntValue(obj, AgentInfoKey.ARMOR, 0);

		magicArmor_ = GsonTools.getIntValue(obj, AgentInfoKey.MAGIC_ARMOR, 0);

		attack_ = GsonTools.getIntValue(obj, AgentInfoKey.ATTACK, 0);

		magicAttack_ = GsonTools.getIntValue(obj, AgentInfoKey.MAGIC_ATTACK, 0);

		attackSpeedValue_ = GsonTools.getIntValue(obj,
				AgentInfoKey.ATTACKSPEED, 0);

		dodge_ = GsonTools.getIntValue(obj, AgentInfoKey.DODGE, 0);

		blockHurt_ = GsonTools.getIntValue(obj, AgentInfoKey.BLOCKHURT, 0);

		crit_ = GsonTools.getIntValue(obj, AgentInfoKey.CRIT, 0);

		physicalAvoidDamage = GsonTools.getIntValue(obj,
				AgentInfoKey.PHYSICALAVOIDDAMAGE, 0);
		
		magicAvoidDamage = GsonTools.getIntValue(obj,
				AgentInfoKey.MAGICAVOIDDAMAGE, 0);

		isHero_ = GsonTools.getIntValue(obj, AgentInfoKey.IS_HERO, 1) > 0;
	}

	/**
	 * 读配置文件初始化当前角色可以使用的技能节点
	 */
	protected void InitAgentSkillsInfo(JsonArray jsonArray) {
		// Each call replaces the map. Normal skills stay out of it; with several, the last wins
		// and a log line is written. isHero_ must already be parsed to pick the suit skill.
		skills_ = new HashMap<Integer, SkillInfo>();
		normalSkill_ = null;
		JsonElement json;
		for (Iterator<JsonElement> iterator = jsonArray.iterator(); iterator
				.hasNext();) {
			json = iterator.next();
			SkillInfo skillInfo = new SkillInfo(json.getAsJsonObject());
			if (skillInfo.IsNormal()) {
				if (normalSkill_ != null) {
					BJDebug.Log("two basic attack skill");
				}

				normalSkill_ = skillInfo;
			} else {
				// 特殊技能
				if (skillInfo.GetId() > SkillID.SUIT_START && skillInfo.GetId() < SkillID.SUIT_END
						&& isHero_) {
					// Ids strictly between SUIT_START and SUIT_END mark the suit skill for heroes
					// only; the last match wins and the skill also goes into skills_.
					suitSkill_ = skillInfo;
				}

				skills_.put(skillInfo.GetId(), skillInfo);
			}
		}
		if (normalSkill_ == null) {
			// Every agent ends up with a normal skill, built from the character id when the JSON
			// has none.
			normalSkill_ = new SkillInfo(charactorId_);
		}
	}

	// 只执行一次
	private void ConvertValueToRate() {
		// A second call would convert already converted values, since raw crit, block and dodge
		// are overwritten. Zero values are skipped and stay 0.
		BattleParam param = TBBattleContext.GetInstance().GetBattleParam();
		// 暴击
		if (crit_ != 0) {
			crit_ = param.GetCastCritRate(crit_);
		}

		// 格挡
		if (blockHurt_ != 0) {
			blockHurt_ = param.GetCastBlockHurtRate(blockHurt_);
		}

		// 闪避
		if (dodge_ != 0) {
			dodge_ = param.GetCastDodgeRate(dodge_);
		}

		SynAttackSpeed();
	}

	protected void SynAttackSpeed() {
		// Called whenever attackSpeedValue_ changes; a zero speed gives a zero per-turn speed
		// without consulting BattleParam.
		BattleParam param = TBBattleContext.GetInstance().GetBattleParam();
		// 攻击速度转换为进度条条框
		if (attackSpeedValue_ != 0) {
			attackSpeed_ = param.GetAPPerTurnValueBySpeed(attackSpeedValue_);
		} else {
			attackSpeed_ = 0;
		}
	}

	// 叠加另一个属性对象的数值
	protected void ChangeAgent(AgentInfo deltaAgent) {
		// 名字为空时保留原名字
		name_ = "".equals(deltaAgent.name_) ? name_ : deltaAgent.name_;

		// Nature, character id and model id come from the delta unconditionally, so a delta
		// lacking those keys imposes its defaults (nature 0, ids 1).
		nature_ = deltaAgent.nature_;

		charactorId_ = deltaAgent.charactorId_;

		modelId_ = deltaAgent.modelId_;

		// At full health the delta's hp raises both max and current; otherwise the ratio is kept
		// in thousandths, e.g. 800 of 1000 plus 500 gives max 1500 and hp_ 1200, never below 1.
		if (hp_ == mMaxHp) {
			mMaxHp += deltaAgent.hp_;
			hp_ = mMaxHp;
		} else {
			int currentScale = (int) ((hp_ * 1.0f / (mMaxHp * 1.0f)) * 1000);
			mMaxHp += deltaAgent.hp_;
			hp_ = (int) (currentScale * mMaxHp * 1.0f / 1000);
			//至少是1
			hp_ = hp_ == 0 ? 1 : hp_;
		}

		// Remaining stats are summed raw; the caller converts the crit, block and dodge sums to
		// rates afterwards.
		armor_ += deltaAgent.armor_;

		magicArmor_ += deltaAgent.magicArmor_;

		attack_ += deltaAgent.attack_;

		magicAttack_ += deltaAgent.magicAttack_;

		attackSpeedValue_ += deltaAgent.attackSpeedValue_;


		dodge_ += deltaAgent.dodge_;

		blockHurt_ += deltaAgent.blockHurt_;

		crit_ += deltaAgent.crit_;
	}
}
