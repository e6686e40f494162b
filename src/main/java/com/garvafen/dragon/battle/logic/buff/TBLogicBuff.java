/*
 * Base buff: reads its settings from the skill's buff data, then follows CanMount, Mount, one
 * OnSettleBuff per settle, IsInvalid and UnMount, with DoMount, OnSettleBuffImpl, DoUnMount,
 * SendMerge and MergeBuff as hooks. lifeTurn_ drops by one each settle, and for non-eternal buffs
 * reaching 0 makes the buff invalid. mountAgent_ is set only between Mount and UnMount.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

public class TBLogicBuff {
	protected int buffType_;										//buff类型
	protected int buffKind_ = 0;
	protected int mBuffId = 0;										//buffId
	protected int value_ = 0;										//数值
	protected int mValueType;										//数值类型
	protected SkillInfo skillInfo_;									//技能信息
	protected TBLogicBattle battle_;								//处理逻辑
	protected TBLogicAgent castAgent_;								//技能持有者
	protected TBLogicAgent mountAgent_;								//buff生效者
	/**
	 * Kept only when the buff data has no "life" entry.
	 */
	protected int lifeTurn_ = 20000;								//生命周期
	protected boolean isMagic_ = true;								//是否魔法
	protected boolean isEternity_ = true;							//是否永久的
	protected boolean scrapable_ = true;							//是否可以驱散
	protected boolean isInterrupt_ = false;							//是否可以打断
	protected boolean isDebuff_ = true;								//是否是减益
	protected boolean overlap_ = true;								//是否可以叠加
	protected boolean isSendEvent_ = true;							//是否发送通知事件
	
	protected int buffCategory_ = 0;

	public TBLogicBuff(TBLogicSkill skill){
		InitData(skill);
	}
	
	public int GetBuffType(){
		return buffType_;
	}
	
	public int GetBuffCategory(){
		return buffCategory_;
	}
	
	public int GetBuffKind(){
		return buffKind_;
	}
	public int GetId() {										//默认与buffKind相同
		return this.mBuffId;
	}

	public int GetValue(){
		return value_;
	}
	
	public int GetLifeTurns(){
		return lifeTurn_;
	}
	
	//是否能挂载:减益buff不能挂载在免疫减益的目标上
	public boolean CanMount(TBLogicAgent mountAgent){
		if(isDebuff_ && mountAgent.IsImmuneDebuff()){		//debuff是否能加,如果免疫
			return false;
		}
		
		return true;
	}
	
	/**
	 * mountAgent_ is stored before DoMount so subclass hooks can read the agent's attributes.
	 */
	public void Mount(TBLogicAgent mountAgent){
		mountAgent_ = mountAgent;
		
		DoMount();
	}
	
	/**
	 * Default merge only extends the lifetime, and only when the incoming one is longer; otherwise
	 * nothing changes and no event is sent.
	 */
	public void MergeBuff(TBLogicBuff buff){
		if(buff.lifeTurn_ > lifeTurn_){
			lifeTurn_ = buff.lifeTurn_;

			SendMerge();						//刷新时 发送事件
		}
	}
	
	protected void DoMount(){
	}
	
	/**
	 * DoUnMount runs while mountAgent_ is still set, letting subclasses reverse what they applied
	 * to that agent.
	 */
	public void UnMount(){
		DoUnMount();
		
		mountAgent_ = null;
	}
	
	protected void DoUnMount(){
		
	}
	
	
	/**
	 * The turn is consumed after the effect, so a buff with life 1 still acts once before it turns
	 * invalid.
	 */
	public boolean OnSettleBuff(){
		boolean isHurt = OnSettleBuffImpl();
		this.AddBuffTurn();
		
		return isHurt;
	}
	
	protected boolean OnSettleBuffImpl(){
		return false;
	}
	
	protected void DoCast(){
		
	}
	
	protected void SendMerge(){
		
	}
	

	public void AddBuffTurn(){
		this.lifeTurn_ --;
	}
	
	public boolean IsInvalid(){
		boolean isInvalid = false;
		
		// Eternal buffs are never invalid, whatever lifeTurn_ is.
		if( (IsEternity() == false) 	//非永久buff	 	
				&& lifeTurn_<= 0){	//生命周期已结束
				isInvalid = true;
		}
		
		return isInvalid;
	}

	public boolean IsEternity(){
		return isEternity_;
	}
	
	public boolean IsScrapable(){
		return scrapable_;
	}
	
	public boolean IsDebuff(){
		return isDebuff_;
	}
	
	public boolean IsOverlap(){
		return overlap_;
	}
	
	public boolean IsInterrupt(){
		return isInterrupt_;
	}
	
	public TBLogicAgent GetMountAgent(){
		return mountAgent_;
	}
	
	public SkillInfo GetSkillInfo(){
		return skillInfo_;
	}
	
	public TBLogicBattle GetBattle(){
		return this.battle_;
	}
	
	public TBLogicAgent GetCastAgent(){
		return this.castAgent_;
	}
	
	/**
	 * 挂载者与施放者是否属于不同阵营
	 * @return 是否敌方
	 */
	public boolean IsAdverseBuff(){
		// Reads mountAgent_, so it needs a mounted buff.
		if(mountAgent_.IsAttack() != castAgent_.IsAttack()){
			return true;
		}
		
		return false;
	}
	
	protected float ConverseRate(int rateValue){
		// Per-mille: 250 becomes 0.25.
		float fValue = rateValue*1.0f/1000;//value是一个整数值
		
		return fValue;
	}
	
	protected void InitData(TBLogicSkill skill){
		this.skillInfo_ = skill.GetSkillInfo();
		this.battle_ = skill.GetBattle();
		this.castAgent_ = skill.GetAgent();
	
		this.buffType_ = this.skillInfo_.GetBuffType();
		
		// skillInfo_ must be set first since the buff data comes from it; the two lines after rely
		// on lifeTurn_ and buffKind_ loaded here.
		InitData(skillInfo_.GetBuffData());
		
		isSendEvent_ = lifeTurn_<999;		//Turn不小于999时不发送通知事件
		mBuffId = buffKind_;				//buffId默认取buff_kind
	}
	
	protected void InitData(JsonObject obj){
		lifeTurn_ = GsonTools.getIntValue(obj, "life", lifeTurn_);
		// These flags are true for any non-zero value, e.g. scrapable 2 is true, whereas isMagic
		// below is true only for exactly 1.
		isEternity_ = GsonTools.getIntValue(obj, "iseternity", 0)==0?false:true;
		scrapable_ = GsonTools.getIntValue(obj, "scrapable", 1)==0?false:true;
		isDebuff_ = GsonTools.getIntValue(obj, "isdebuff", 1)==0?false:true;
		isInterrupt_ = GsonTools.getIntValue(obj, "interrupt", 0)==0?false:true;
		overlap_ = GsonTools.getIntValue(obj, "overlap", 1)==0?false:true;
		buffCategory_ = GsonTools.getIntValue(obj, "category", 0);

		mValueType = GsonTools.getIntValue(obj, "valueType", 0);
		value_ = GsonTools.getIntValue(obj, "value", 0);			//效果数值,由该buff的类型决定
		buffKind_ = GsonTools.getIntValue(obj, "buff_kind", 0);

		isMagic_ = GsonTools.getIntValue(obj, "isMagic", 1) == 1;
	}
}
