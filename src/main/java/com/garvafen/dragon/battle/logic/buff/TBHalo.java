/*
 * Base halo: copies the casting skill's info, battle and agent, takes haloType_ from the buff type
 * and value_ and mAttributeType from the buff data (default 0). HandlerAgent returns 0 here and is
 * the per-agent value that subclasses compute.
 */
package com.garvafen.dragon.battle.logic.buff;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.TBLogicBattle;
import com.garvafen.dragon.battle.logic.data.SkillInfo;
import com.garvafen.dragon.battle.logic.skill.TBLogicSkill;
import com.garvafen.dragon.battle.tools.GsonTools;

public class TBHalo{
	/**
	 * Values compared with haloType_, which comes from the skill's buff type.
	 */
	public class HaloType{
		public static final int ATTRIBUTEHALO = 1;
		public static final int FIREHALO = 2;
		public static final int CUREHALO = 3;
	}
	
	protected int haloType_;
	protected SkillInfo skillInfo_;
	protected TBLogicBattle battle_;
	protected TBLogicAgent castAgent_;
	protected int value_;
	protected int mAttributeType;
	protected boolean mIsAttack;	//作用在该方
	
	public TBHalo(TBLogicSkill skill){
		InitData(skill);
	}
	
	public int GetHaloType(){
		return haloType_;
	}
	
	public int GetChangeAttributeType(){
		return mAttributeType;
	}
	
	public SkillInfo GetSkillInfo(){
		return this.skillInfo_;
	}
	
	public void SetAttack(boolean isAttack){
		mIsAttack = isAttack;
	}
	
	/**
	 * Returns the inverse of the flag given to SetAttack.
	 */
	public boolean IsAttack(){
		return !mIsAttack;
	}
	
	public int HandlerAgent(TBLogicAgent agent){
		return 0;
	}
	
	protected void InitData(TBLogicSkill skill){
		this.skillInfo_ = skill.GetSkillInfo();
		this.battle_ = skill.GetBattle();
		this.castAgent_ = skill.GetAgent();
		
		haloType_ = this.skillInfo_.GetBuffType();
		value_ = GsonTools.getIntValue(this.skillInfo_.GetBuffData(), "value", 0);
		mAttributeType = GsonTools.getIntValue(this.skillInfo_.GetBuffData(), "valueType", 0);
	}
}
