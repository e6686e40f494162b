/*
 * Models one combatant in a turn-based battle. It is built from JSON data and groups its skills by
 * cast way. It gains attack points each turn, and when it acts it picks a skill and casts it. The
 * battle calls its hooks (arise, start, pre-attack, post-attack, under attack, settle buffs, die,
 * revive), and each hook fires the passive skills stored for that cast way. Incoming damage passes
 * through rebound or convert buffs and then HP-armor buffs before HP changes. Attributes add base
 * info, per-mille halo offsets and auto-adjust buffs. Info, skills, buffs and halos are read
 * through realAgent_, which both the JSON constructor and Clone point at the agent itself.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.logic.buff.TBAutoAjustPropBuff;
import com.garvafen.dragon.battle.logic.buff.TBChangeCastHurtBuff;
import com.garvafen.dragon.battle.logic.buff.TBHalo;
import com.garvafen.dragon.battle.logic.buff.TBHpArmorBuff;
import com.garvafen.dragon.battle.logic.buff.TBHurtConverseCureBuff;
import com.garvafen.dragon.battle.logic.buff.TBLogicBuff;
import com.garvafen.dragon.battle.logic.buff.TBReboundBuff;
import com.garvafen.dragon.battle.logic.buff.TBReviveBuff;
import com.garvafen.dragon.battle.logic.buff.TBVampireBuff;
import com.garvafen.dragon.battle.logic.data.AgentAttributeType;
import com.garvafen.dragon.battle.logic.data.AgentInfo;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.BuffCategory;
import com.garvafen.dragon.battle.logic.data.BuffType;
import com.garvafen.dragon.battle.logic.data.SkillCastWay;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.data.SkillType;
import com.garvafen.dragon.battle.logic.data.TBSkillEvent;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill.TBSkillStatue;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkillFactory;
import com.garvafen.dragon.battle.tools.BJDebug;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBLogicAgent {
	protected AgentInfo info_;
	protected TBLogicSkill normalSkill_;
	protected TBLogicSkill mainSkill_ = null;
	/**
	 * Positions 0 to 2 count as front row; for example pos 3 gives isFront_ false.
	 */
	protected final int endFrontIndex_ = 2;
	protected boolean isAttack_;
	protected boolean isDead_ = false;
	/**
	 * Set when the agent dies to a caster holding an UNREVIVE-category buff; CanRevive refuses
	 * while it is true.
	 */
	protected boolean mUnReive = false;
	protected boolean isFront_ = true;
	protected int id_;
	protected int posIndex_;
	/**
	 * Counter raised by AddAttackPrority and zeroed with the AP in ResetAP.
	 */
	protected int currentAttackPrority_ = 0;
	/**
	 * Cache of the last halo rate per attribute, indexed by attribute type minus one, so types 1
	 * to 11 fit; GetHaloAttributeOffset recomputes only when the manager's rate differs from this
	 * entry.
	 */
	protected int[] mHaloOffsetRate = {0,0,0,0,0,0,0,0,0,0,
			0};
	
	/**
	 * Halo offset computed from the cached rate at the same index; starts at zero, matching a
	 * cached rate of zero.
	 */
	protected int[] mHaloOffsetValue = {0,0,0,0,0,0,0,0,0,0,
			0};
	protected float maxAttackAP_;
	protected float curAttackAP_;
	/**
	 * Maps a SkillCastWay code to the skills fired at that moment; talent skills are never stored
	 * here because InitLogicSkill casts them at once.
	 */
	protected Map<Integer, List<TBLogicSkill>> castWaySkillMap = new HashMap<Integer, List<TBLogicSkill>>();
	/**
	 * Every member that reads info, skills, buffs or halos goes through this reference rather than
	 * through this.
	 */
	protected TBLogicAgent realAgent_ = null;
	protected TBLogicBattle battle_;
	/**
	 * Holds every mounted buff, debuffs included; debuffList_ is the subset that are both debuff
	 * and scrapable.
	 */
	protected List<TBLogicBuff> buffList_ = new ArrayList<TBLogicBuff>();
	protected List<TBLogicBuff> debuffList_ = new ArrayList<TBLogicBuff>();
	protected List<TBHalo> haloList_ = null;

	public TBLogicAgent() {

	}

	public TBLogicAgent(TBLogicBattle battle, int Id, JsonObject data) {
		realAgent_ = this;
		battle_ = battle;
		id_ = Id;
		info_ = new AgentInfo(data);
		maxAttackAP_ = battle_.GetBattleParam().maxAttackAP;
		curAttackAP_ = 0;
		// Ids below the defend start id belong to the attacking side, and GetTeam picks the team
		// by this flag.
		isAttack_ = Id < BattleParam.DEFEND_AGENT_ID_START ? true : false;
		posIndex_ = GsonTools.getIntValue(data, "pos", 0);
		isFront_ = posIndex_ <= endFrontIndex_;
		InitLogicSkill(info_.GetNormalSkill(), info_.GetSkillMap());

	}
	
	/**
	 * Copies only battle, id, max AP and position; info, skills, buffs and AP are left at their
	 * defaults.
	 */
	public TBLogicAgent Clone(){
		TBLogicAgent clone = new TBLogicAgent();
		clone.realAgent_ = clone;
		clone.battle_ = battle_;
		clone.id_ = id_;
		clone.maxAttackAP_ = maxAttackAP_;
		clone.posIndex_ = posIndex_;
		clone.isFront_ = isFront_;
		return clone;
		
	}
	
	//必须在自己Agent初始化完成后调用
	public void InitLogicSkill(SkillInfo normalSkill, Map<Integer, SkillInfo> skillList, TBLogicAgent releaser){
		// The normal skill is created first and kept apart from castWaySkillMap, so it is only
		// reached as ChooseAttackSkill's fallback.
		normalSkill_ = TBLogicSkillFactory.GetInstance().CreateSkill(normalSkill,
				releaser);
		if (skillList == null){
			return;
		}
		for (SkillInfo skillInfo : skillList.values()) {
			
			TBLogicSkill skill = TBLogicSkillFactory.GetInstance().CreateSkill(
					skillInfo, releaser);
			// Talent skills fire once here with no condition and are not kept, so later resets and
			// hooks never see them.
			if (skillInfo.GetSkillType() == SkillType.TALENT) {
				skill.DoCast(); // 无需条件
				continue;
			}
			// The main skill is remembered for DoCastSkill and is still also listed under its cast
			// way below.
			if (skill.GetSkillInfo().IsMain()) {
				mainSkill_ = skill;
			}
			List<TBLogicSkill> list = null;
			if (!castWaySkillMap.containsKey(skillInfo.GetCastWay())) {
				list = new ArrayList<TBLogicSkill>();
				castWaySkillMap.put(skillInfo.GetCastWay(), list);
			} else {
				list = castWaySkillMap.get(skillInfo.GetCastWay());
				if (list == null) {
					list = new ArrayList<TBLogicSkill>();
				}
			}
			list.add(skill);
		}
	}
	
	public void InitLogicSkill(SkillInfo normalSkill, Map<Integer, SkillInfo> skillList){
		InitLogicSkill(normalSkill, skillList, this);
	}

	/**
	 * Must be called before the agent joins a new battle: it switches battle_, zeroes AP and
	 * priority, resets every kept skill and drops halos.
	 */
	public void ResetAgentWithNextBattle(TBLogicBattle newBattle) {
		battle_ = newBattle;
		ResetAP();
		realAgent_.normalSkill_.ResetSkillWithNextBattle();
		if (realAgent_.mainSkill_ != null) {
			realAgent_.mainSkill_.ResetSkillWithNextBattle();
		}
		for (List<TBLogicSkill> listSkill : realAgent_.castWaySkillMap.values()) {
			for (TBLogicSkill skill : listSkill) {
				skill.ResetSkillWithNextBattle();
			}
		}
		
		RemoveAllHalo();
	}

	public void OnAriseInBattleField() {
		
		TriggerHalo();
	}

	/**
	 * START skills are cast with a null event and no CanTriggerSkill check.
	 */
	public void OnStartBattle() {
		List<TBLogicSkill> listSkill = GetPassiveSkill(SkillCastWay.START);
		if (listSkill != null) {
			for (TBLogicSkill skill : listSkill) {
				skill.DoCast(null);
			}
		}
	}

	
	/**
	 * Every valid buff is settled; the loop does not stop at the first that reports a trigger, so
	 * the result is true if any did.
	 */
	public boolean OnSettleBuff(){
		boolean isTriggerBuff = false;
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (!buff.IsInvalid()) {
				if(buff.OnSettleBuff()){
					isTriggerBuff = true;
				}
			}
		}
		return isTriggerBuff;
	}
	
	public void OnPreAttack() {
		List<TBLogicSkill> listSkill = GetPassiveSkill(SkillCastWay.PREATTACK);
		if (listSkill != null) {
			for (TBLogicSkill skill : listSkill) {
				if (skill.CanTriggerSkill(null)) {
					skill.DoCast();
				}
			}
		}
	}

	/**
	 * AP is zeroed before the cast, so the agent starts charging again from zero after every
	 * attack.
	 */
	public TBSkillEvent DoAttack() {
		ResetAP();

		TBLogicSkill skill = ChooseAttackSkill();
		return skill.DoCast();
	}

	public TBSkillEvent OnPostAttack(TBSkillEvent skillEvent) {

		List<TBLogicSkill> listSkill = GetPassiveSkill(SkillCastWay.POSTATTACK);
		if (listSkill != null) {
			for (TBLogicSkill skill : listSkill) {
				if (skill.CanTriggerSkill(skillEvent)) {
					skill.DoCast(skillEvent);
				}
			}
		}
		return skillEvent;
	}

	public TBSkillEvent OnUnderAttack(TBSkillEvent skillEvent) {
		List<TBLogicSkill> listSkill = GetPassiveSkill(SkillCastWay.UNDERATTACKED);
		if (listSkill != null) {
			for (TBLogicSkill skill : listSkill) {
				if (skill.CanTriggerSkill(skillEvent)) {
					skill.DoCast(skillEvent);
				}
			}
		}
		return skillEvent;
	}

	/**
	 * isDead_ makes repeat calls do nothing until OnRevive clears it.
	 */
	public void OnDie() {
		if (!isDead_) {
			// The revive buff is fetched before CleanAllBuff, which would otherwise unmount it
			// unless it is eternal; the held reference lets it still act after death skills run.
			TBReviveBuff buff = GetReviveBuff();
			isDead_ = true; 
			CleanAllBuff();
			RemoveAllHalo();
			ResetAP();
			BJDebug.Log("dead agent: "+GetAgentName()+" at turn " + battle_.GetTurn());
			List<TBLogicSkill> listSkill = GetPassiveSkill(SkillCastWay.DEAD);
			if (listSkill != null) {
				for (TBLogicSkill skill : listSkill) {
					if (skill.CanTriggerSkill(null)) {
						skill.DoCast(null); // 无需条件
					}
				}
			}
			if(buff != null){
				buff.HanlderReviev(this);
			}
		}
	}

	/**
	 * Only the flag is cleared; IsDead reads HP, so it stays true until HP is raised above zero.
	 */
	public void OnRevive() {
		BJDebug.Log("agent revive "+GetAgentName()+ "at turn "+battle_.GetTurn());
		isDead_ = false;
	}

	/**
	 * Works only while the agent can act and its main skill reports CASTRIGHTNOW; then the team is
	 * told of the cast, otherwise an error-level log is written and nothing is cast.
	 */
	public void DoCastSkill(int target) {
		if (CanSkillTrigger() && realAgent_.mainSkill_ != null
				&& realAgent_.mainSkill_.GetTriggerState() == TBSkillStatue.CASTRIGHTNOW) {
			realAgent_.mainSkill_.DoCast();
			GetTeam().DoCastSkill();
		} else {
			BJDebug.Log(id_ + " 作弊了：cast skill at turn: "+battle_.GetTurn(),"error");
		}
	}

	/**
	 * Returns null both for a missing cast way and for an empty list, so callers need only a null
	 * check.
	 */
	public List<TBLogicSkill> GetPassiveSkill(int castWay) {
		List<TBLogicSkill> listSkill = null;
		if (realAgent_.GetCastWaySkillMap().containsKey(castWay)) {
			listSkill = realAgent_.GetCastWaySkillMap().get(castWay);
		}
		if (listSkill != null && listSkill.size() > 0) {
			return listSkill;
		}
		return null;
	}

	/**
	 * Buffs may reflect or cancel the damage before it reaches HP-armor and HP; zero damage skips
	 * all buff handling.
	 */
	public int OnSettleHurt(TBLogicAgent castAgent, int oriHurt, TBSkillEvent skillEvent) { // 结算伤害
		if (oriHurt == 0) {
			return oriHurt;
		}
		int hurt = HandlerBuff(castAgent, oriHurt, skillEvent);
		return OnDirectHurt(castAgent, hurt);
	}
	/**
	 * Only the first VAMPIRE buff in mount order reacts to damage this agent deals.
	 */
	public void OnCastHurt(TBLogicAgent unHurtAgent, int hurt, TBSkillEvent skillEvent){
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if(buff.GetSkillInfo().GetBuffType() == BuffType.VAMPIRE){
				((TBVampireBuff)buff).HandlerVampireBuff(hurt, skillEvent);
				break;
			}
		}
	
	}
	
	

	public int OnDirectHurt(TBLogicAgent castAgent, int oriHurt) { // 结算伤害
		int hurt = DirectHurt(oriHurt);
		// Checked after the damage lands; a null caster leaves the agent revivable.
		if (IsDead()) {
			mUnReive = castAgent == null ? false : castAgent
					.HasBuffCategory(BuffCategory.UNREVIVE);
		}
		return hurt;
	}
	
	/**
	 * Returns the negated original damage, for example -100 for 100, even when HP-armor buffs
	 * absorb part and less is taken from HP.
	 */
	public int DirectHurt(int oriHurt) {
		int hurt = -oriHurt;
		if (oriHurt == 0) {
			return oriHurt;
		}
		// Each HP-armor buff in mount order gets the remaining damage; once it reaches zero or
		// less the later armors are untouched.
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.GetSkillInfo().GetBuffType() == BuffType.HPARMOR) {
				oriHurt = ((TBHpArmorBuff) buff).OnChangeHurt(oriHurt);
				if (oriHurt <= 0) {
					break;
				}
			}
		}
		DirectAddHp(-oriHurt);
		return hurt;
	}

	/**
	 * The halo cure rate is per mille: value 200 with rate 150 gives 200 * 1150 / 1000 = 230, and
	 * rate -1000 gives 0.
	 */
	public int OnCure(TBLogicAgent castAgent, int value) { // 结算治疗
		int cure = value;
		int offsetRate = battle_.GetHaloManager().GetCureOffsetRate(
				realAgent_);
		if (offsetRate != 0) {
			cure = (int) (value * 1f * (1000 + offsetRate) / 1000);
		}
		DirectAddHp(cure);
		return cure;
	}

	public void DirectAddHp(int addValue) {
		realAgent_.info_.AddHp(addValue);
	}

	/**
	 * Only the first rebound or hurt-to-cure buff in mount order applies; a rebound yields
	 * whatever the buff returns, a conversion yields zero damage.
	 */
	protected int HandlerBuff(TBLogicAgent castAgent, int oriHurt, TBSkillEvent skillEvent) {
		int hurt = oriHurt;
		for (TBLogicBuff buff : realAgent_.buffList_) {
			int buffType = buff.GetSkillInfo().GetBuffType();
			if (buffType == BuffType.REBOUNDHURT) { // 反弹
				hurt = ((TBReboundBuff) buff).HandlerReboundBuff(castAgent,
						oriHurt, skillEvent);
				break;
			}
			if (buffType == BuffType.HURTCONVERSECURE) { // 伤害变治疗
				((TBHurtConverseCureBuff) buff).HandlerConverseBuff(oriHurt, skillEvent);
				hurt = 0;
				break;
			}
		}
		return hurt;
	}

	protected TBReviveBuff GetReviveBuff() {
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.GetBuffType() == BuffType.REVIVE) {
				TBReviveBuff reviveBuff = (TBReviveBuff) buff;
				if (reviveBuff != null) {
					return reviveBuff;
				}
			}
		}
		return null;
	}

	/**
	 * The list is created on first use and each halo is also registered with the battle's halo
	 * manager, which answers later attribute and cure rate queries.
	 */
	public void AddHalo(TBHalo halo) {
		if (realAgent_.haloList_ == null) {
			realAgent_.haloList_ = new ArrayList<TBHalo>();
		}
		realAgent_.haloList_.add(halo);
		battle_.GetHaloManager().AddHalo(halo);
	}

	/**
	 * Unregisters each halo from the current battle's manager before dropping the list, so the
	 * next AddHalo starts a new one.
	 */
	public void RemoveAllHalo() {
		if (realAgent_.haloList_ != null) {
			for (TBHalo halo : realAgent_.haloList_) {
				battle_.GetHaloManager().RemoveHalo(halo);
			}
		}
		realAgent_.haloList_ = null;
		
	}

	public List<TBLogicBuff> GetBuffList() {
		return realAgent_.buffList_;
	}

	/**
	 * An existing buff of the same kind absorbs the new one: always when the new buff does not
	 * overlap, and only on equal SkillInfo when it does. An overlapping buff with different
	 * SkillInfo is mounted as a separate entry.
	 */
	public void MountBuff(TBLogicBuff buff) {
		if (!buff.CanMount(this)) {
			return;
		}
		TBLogicBuff hasBuff = HasSameBuff(buff);
		if (hasBuff != null) {
			if (buff.IsOverlap()) {
				if (hasBuff.GetSkillInfo().equals(buff.GetSkillInfo())) {
					hasBuff.MergeBuff(buff);
					return;
				}
			} else {
				hasBuff.MergeBuff(buff);
				return;
			}
		}
		if (buff.GetBuffCategory() == BuffCategory.STUN
				|| buff.GetBuffCategory() == BuffCategory.SILENCE) { //眩晕和封印类型的buff将会打断现在在执行的buff
			ClearBreakBuff();
		}
		
		buff.Mount(this);

		// Only buffs that are debuffs and scrapable are tracked for cleansing and transfer.
		if (buff.IsDebuff() && buff.IsScrapable()) {
			realAgent_.debuffList_.add(buff);
		}

		realAgent_.buffList_.add(buff);
	}

	/**
	 * Eternal buffs are never removed; false tells callers such as OnTransferDebuff that the buff
	 * stayed.
	 */
	public boolean UnMountBuff(TBLogicBuff buff) {
		boolean isRemove = false;
		if (!buff.IsEternity()) {
			isRemove = true;
		}
		if (isRemove) {
			buff.UnMount();
			if (buff.IsDebuff() && buff.IsScrapable()) {
				realAgent_.debuffList_.remove(buff);
			}
			realAgent_.buffList_.remove(buff);
		}
		return isRemove;
	}
	
	public void OnScrapableDeBuff(){
		OnScrapableBuff(realAgent_.debuffList_,false);
	}

	public void OnScrapableBuff() {
		OnScrapableBuff(realAgent_.buffList_, true);
	}

	/**
	 * With hasDebuff true, debuffs are skipped, so only scrapable non-debuff buffs go. The loop
	 * runs backwards because UnMountBuff removes from this same list.
	 */
	protected void OnScrapableBuff(List<TBLogicBuff> buffList, boolean hasDebuff) {
		if (buffList != null && buffList.size() > 0) {
			for (int i = buffList.size() - 1; i >= 0; --i) {
				TBLogicBuff buff = buffList.get(i);
				if (hasDebuff && buff.IsDebuff()) {
					continue;
				}
				if (buff.IsScrapable()) {
					UnMountBuff(buff);
				}
			}
		}
	}
	
	/**
	 * Walks backwards because UnMountBuff shrinks debuffList_. A moved buff goes through the
	 * target's MountBuff, so it may be refused or merged there.
	 */
	public void OnTransferDebuff(TBLogicAgent targetAgent){
		if(realAgent_.debuffList_ != null &&realAgent_.debuffList_.size()>0){
			for (int i = realAgent_.debuffList_.size()-1; i >= 0; --i){
				TBLogicBuff buff = realAgent_.debuffList_.get(i);
				if(buff.IsEternity()){
					continue;
				}
				if(UnMountBuff(buff)){
					targetAgent.MountBuff(buff);
				}
				
			}
		}
		
	}

	/**
	 * Matches on buff kind only and returns the first match in mount order, or null.
	 */
	public TBLogicBuff HasSameBuff(TBLogicBuff addBuff) {
		TBLogicBuff finalBuff = null;
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.GetBuffKind() == addBuff.GetBuffKind()) {
				finalBuff = buff;
				break;
			}
		}
		return finalBuff;
	}

	/**
	 * A dead agent loses every non-eternal buff; a living one loses only invalid buffs. Removals
	 * are collected first because UnMountBuff edits buffList_ during the loop.
	 */
	public void OnCleanBuff() {
		if (IsDead()) {
			UnMountAllBuff();
		} else {
			List<TBLogicBuff> listRemove = new ArrayList<TBLogicBuff>();
			for (TBLogicBuff buff : realAgent_.buffList_) {
				if (buff.IsInvalid()) {
					listRemove.add(buff);
				}
			}

			for (TBLogicBuff buff : listRemove) {
				UnMountBuff(buff);
			}
		}
	}

	public void CleanAllBuff() {
		List<TBLogicBuff> listRemove = new ArrayList<TBLogicBuff>();
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (!buff.IsEternity()) {
				listRemove.add(buff);
			}
		}

		for (TBLogicBuff buff : listRemove) {
			UnMountBuff(buff);
		}
	}

	protected void UnMountAllBuff() {
		List<TBLogicBuff> listRemove = new ArrayList<TBLogicBuff>();
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (!buff.IsEternity()) {
				listRemove.add(buff);
			}
		}

		for (TBLogicBuff buff : listRemove) {
			UnMountBuff(buff);
		}
	}

	/**
	 * Called when a stun or silence is mounted; removes every buff marked interruptible that is
	 * not eternal.
	 */
	public void ClearBreakBuff() {
		List<TBLogicBuff> listRemove = new ArrayList<TBLogicBuff>();
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.IsInterrupt()) {
				listRemove.add(buff);
			}
		}

		for (TBLogicBuff buff : listRemove) {
			UnMountBuff(buff);
		}
	}

	/**
	 * An agent may act once its AP reaches the battle's maximum.
	 */
	public boolean IsAvailable() {
		return curAttackAP_ >= maxAttackAP_;
	}

	/**
	 * Reads HP, not isDead_, so it is true as soon as HP drops to zero, before OnDie runs.
	 */
	public boolean IsDead() {
		return realAgent_.info_.GetHp() <= 0;
	}

	/**
	 * True only for a dead agent not killed by a caster holding an UNREVIVE-category buff.
	 */
	public boolean CanRevive() {
		if (IsDead()) {
			if(!mUnReive){
				return true;
			}
		}

		return false;
	}

	public boolean CanSkillTrigger() {
		return !IsDead() && !IsSilence() && !IsStun();
	}

	/**
	 * True while HP is below the cure threshold from info.
	 */
	public boolean IsLessCureHp() {
		return realAgent_.info_.GetHp() < realAgent_.info_.GetCureHp();
	}

	public boolean IsFullHP() {
		return realAgent_.info_.GetHp() >= realAgent_.info_.GetMaxHp();
	}

	public boolean HasBuffCategory(int buffCategory) {
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buffCategory == buff.GetBuffCategory()) {
				return true;
			}
		}
		return false;
	}

	public boolean IsBlind() {
		if (HasBuffCategory(BuffCategory.BLIND)) {
			return true;
		}
		return false;
	}

	public boolean IsSilence() {
		if (HasBuffCategory(BuffCategory.SILENCE)) {
			return true;
		}
		return false;
	}

	public boolean IsStun() {
		if (HasBuffCategory(BuffCategory.STUN)) {
			return true;
		}
		return false;
	}

	public boolean IsImmuneDebuff() {
		if (HasBuffCategory(BuffCategory.IMMUNE_DEBUFF)) {
			return true;
		}
		return false;
	}

	public boolean IsImmuneNormalAttackHurt() {
		if (HasBuffCategory(BuffCategory.IMMUNE_NORMALATTACK)) {
			return true;
		}
		return false;
	}
	
	public boolean IsImmuneHurt() {
		if (HasBuffCategory(BuffCategory.IMMUNE_HURT)) {
			return true;
		}
		return false;
	}
	
	
	public boolean HasSpecialBuff() {
		boolean has = false;
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.GetBuffType() == BuffType.SPECIAL) {
				has = true;
				break;
			}
		}
		return has;
	}
	
	public boolean IsSneer() {
		if (HasBuffCategory(BuffCategory.SNEER)) {
			return true;
		}
		return false;
	}
	
	public boolean HasDebuff(){
		if(realAgent_.debuffList_ != null 
				&& realAgent_.debuffList_.size() > 0){
			return true;
		}
		return false;
	}

	public TBLogicBattle GetBattle() {
		return battle_;
	}

	public TBLogicTeam GetTeam() {
		return battle_.GetTeam(isAttack_); // 发动攻击的一方
	}

	public AgentInfo GetInfo() {
		return realAgent_.info_;
	}

	public void SetInfo(AgentInfo info) {
		info_ = info;
	}

	public int GetPosIndex() {
		return posIndex_;
	}

	public int GetId() {
		return id_;
	}

	public String GetAgentName() {
		return realAgent_.info_.GetName();
	}

	public boolean IsHero(){
		return realAgent_.info_.IsHero();
	}
	
	public boolean IsFront() {
		return isFront_;
	}

	public boolean IsAttack() {
		return isAttack_;
	}

	public Map<Integer, List<TBLogicSkill>> GetCastWaySkillMap() {
		return realAgent_.castWaySkillMap;
	}

	public TBLogicSkill GetMainSkill() {
		return realAgent_.mainSkill_;
	}

	public float GetCurAP() {
		return curAttackAP_;
	}

	public void ResetAP() {
		curAttackAP_ = 0;
		currentAttackPrority_ = 0;
	}
	
	/**
	 * AP is added only while below max, so it can overshoot: max 100, AP 90, speed 25 gives 115.
	 */
	public void AddAPPerTurn() {
		if(IsAvailable() == false)
		curAttackAP_+= realAgent_.info_.GetAttackSpeedPerTurn();
	}
	
	/**
	 * Clamped to 1, so an overshoot such as 115 / 100 still reports full.
	 */
	public float GetApPercent(){
		float ap = curAttackAP_ / maxAttackAP_;
		return ap>1.0f?1.0f:ap;
	}

	public int GetAttackPrority() {
		return currentAttackPrority_;
	}

	public void AddAttackPrority() {
		currentAttackPrority_++;
	}

	public void ResetAttackPrority() {
		currentAttackPrority_ = 0;
	}

	public int GetCurrentAttackSpeed() {
		return realAgent_.info_.GetAttackSpeed();
	}

	/**
	 * Halo offset plus base value plus the sum of every auto-adjust buff for this attribute; the
	 * armor and magic getters below follow the same rule.
	 */
	public int GetAttack() {
		return GetHaloAttributeOffset(AgentAttributeType.ATTACK)
				+ GetInfo().GetAttack() 
				+ GetAutoAjustProp(AgentAttributeType.ATTACK);
	}

	public int GetArmor() {
		return GetHaloAttributeOffset(AgentAttributeType.ARMOR)
				+ GetInfo().GetArmor()
				+ GetAutoAjustProp(AgentAttributeType.ARMOR);
	}

	public int GetMagicArmor() {
		return GetHaloAttributeOffset(AgentAttributeType.MAGICARMOR)
				+ GetInfo().GetMagicArmor()
				+ GetAutoAjustProp(AgentAttributeType.MAGICARMOR);
	}

	public int GetMagicAttack() {
		return GetHaloAttributeOffset(AgentAttributeType.MAGICATTACK)
				+ GetInfo().GetMagicAttack() 
				+ GetAutoAjustProp(AgentAttributeType.MAGICATTACK);
	}

	/**
	 * Hurt rates add the halo offset but no auto-adjust buffs.
	 */
	public int GetHurtRate() {
		return GetHaloAttributeOffset(AgentAttributeType.HURTRATE)
				+ realAgent_.GetInfo().GetHurtRate();
	}

	public int GetCastHurtRate() {
		return GetHaloAttributeOffset(AgentAttributeType.CASTHURTRATE)
				+ realAgent_.GetInfo().GetCastHurtRate();
	}

	public int GetPhysicalADamageCoef() {
		return realAgent_.GetInfo().GetPhysicalAvoidDamage();
	}

	public int GetMagicADamageCoef() {
		return realAgent_.GetInfo().GetMagicAvoidDamage();
	}

	public int GetRemainHp() {
		return realAgent_.info_.GetHp();
	}

	/**
	 * Adds every CHANGECASTHURT buff's rate against the given opponent to the halo-adjusted cast
	 * hurt rate.
	 */
	public int GetCastHurtRate(TBLogicAgent oppAgent) {
		int hurtRate = GetCastHurtRate();
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.GetSkillInfo().GetBuffType() == BuffType.CHANGECASTHURT) {
				hurtRate += ((TBChangeCastHurtBuff) buff)
						.GetCastHurtRate(oppAgent);
			}
		}
		return hurtRate;
	}

	public void ChangeHurtRate(int value) {
		realAgent_.GetInfo().ChangeAttributeByType(AgentAttributeType.HURTRATE, value);
	}

	/**
	 * Types outside 1 to 11 return 0 without asking the halo manager.
	 */
	protected int GetHaloAttributeOffset(int type) {
		int offsetValue = 0;
		int index = type-1;
		if (index <0 || index >= mHaloOffsetRate.length) {
			return offsetValue;
		}
		int offset = battle_.GetHaloManager().GetAttributeOffsetRate(
				this, type);
		// Recomputes only when the manager's rate moved; otherwise the cached offset is reused.
		if(offset != realAgent_.mHaloOffsetRate[index]){
			realAgent_.mHaloOffsetRate[index] = offset;
			if(type == AgentAttributeType.CRIT|| type == AgentAttributeType.DODGE
					||type == AgentAttributeType.BLOCKHURT || type == AgentAttributeType.HURTRATE
					||type == AgentAttributeType.CASTHURTRATE){ //这些属性不做百分比率
				offsetValue = offset;
			}else{
				// Other attributes scale the base value without halo per mille: base 500 with rate
				// 200 gives 500 * 200 / 1000 = 100.
				offsetValue = (int) (GetAttributeByType(type, false) * offset * 1f / 1000);
			}
			
			realAgent_.mHaloOffsetValue[index] = offsetValue;
		}else{
			offsetValue = realAgent_.mHaloOffsetValue[index];
		}
		return offsetValue;
	}
	
	protected int GetAutoAjustProp(int kind){
		int offset = 0;
		for (TBLogicBuff buff : realAgent_.buffList_) {
			if (buff.GetBuffType() == BuffType.AUTOAJUSTPROP) {
				TBAutoAjustPropBuff adjustBuff = (TBAutoAjustPropBuff) buff;
				offset += adjustBuff.GetChangePropValue(kind);
			}
		}
		return offset;
	}

	/**
	 * With canHalo the six combat attributes go through their halo-aware getters; all others, and
	 * every type when canHalo is false, come from info.
	 */
	public int GetAttributeByType(int type, boolean canHalo) {
		int value = 0;
		if (canHalo) {
			if (type == AgentAttributeType.ATTACK) {
				value = GetAttack();
			} else if (type == AgentAttributeType.ARMOR) {
				value = GetArmor();
			} else if (type == AgentAttributeType.MAGICARMOR) {
				value = GetMagicArmor();
			} else if (type == AgentAttributeType.MAGICATTACK) {
				value = GetMagicAttack();
			} else if (type == AgentAttributeType.HURTRATE) {
				value = GetHurtRate();
			} else if (type == AgentAttributeType.CASTHURTRATE) {
				value = GetCastHurtRate();
			} else {
				value = realAgent_.info_.GetAttributeByType(type, true);
			}

		}else{
			value = realAgent_.info_.GetAttributeByType(type, false);
		}

		return value;
	}

	public int GetAttributeByType(int type) {
		return GetAttributeByType(type, true);
	}

	/**
	 * Walks ATTACK skills in order and stops at the first one not ready, so skills after it are
	 * not tried even if ready.
	 */
	private TBLogicSkill ChooseAttackSkill() {
		TBLogicSkill randSkill = realAgent_.normalSkill_;
		if (realAgent_.castWaySkillMap.containsKey(SkillCastWay.ATTACK)
				&& realAgent_.castWaySkillMap.get(SkillCastWay.ATTACK) != null) {
			for (TBLogicSkill skill : realAgent_.castWaySkillMap.get(SkillCastWay.ATTACK)) {
				if (skill.GetTriggerState() != TBSkillStatue.CASTRIGHTNOW) {
					break;
				}
				// Each ready skill draws its own random value scaled to per mille and truncated: a
				// draw of 0.25 gives 250, which picks a skill whose cast rate is 300.
				if (((int)(battle_.GetActionPlayer().GetRandValue()*1.0*1000)) <= skill
						.GetSkillInfo().GetSkillCastRate()) { // 随机几率
					return skill;
				}
			}
		}

		return randSkill;
	}

	/**
	 * ARISE skills are cast with no condition check when the agent enters the field.
	 */
	protected void TriggerHalo() {
		List<TBLogicSkill> listSkill = GetPassiveSkill(SkillCastWay.ARISE);
		if (listSkill != null) {
			for (TBLogicSkill skill : listSkill) {
				skill.DoCast(); // 无需条件
			}
		}
	}

	/**
	 * Multi-line debug text of name, id, attack speed, AP and priority.
	 */
	@Override
	public String toString() {
		StringBuilder sb = new StringBuilder();

		sb.append("--agent name: ").append(realAgent_.info_.GetName())
				.append("\n").append("--agent id: ").append(id_).append("\n")
				.append("--agent current attackSpeed: ")
				.append(GetCurrentAttackSpeed()).append("\n")
				.append("--agent current attackAP: ").append(GetCurAP())
				.append("\n").append("--agent current attackprority: ")
				.append(GetAttackPrority()).append("\n");

		return sb.toString();
	}

}
