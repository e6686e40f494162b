/*
 * Hands out one shared effect object per effect type from a lazily created singleton.
 * GetSkillEffect builds an instance through CreateSkillEffect on the first request for a type and
 * caches it in a map. Later calls for that type get the same object, along with any change made to
 * its public isMagic field. ReleaseSkillEffectFactory drops the singleton, so the next GetInstance
 * starts with an empty cache.
 */
package com.garvafen.dragon.battle.logic.skilleffect;

import com.garvafen.dragon.battle.logic.data.SkillEffectType;

import java.util.HashMap;
import java.util.Map;

public class TBSkillEffectFactory {
	protected static TBSkillEffectFactory instance_ = null;
	public static TBSkillEffectFactory GetInstance(){
		if(instance_ == null)
		{
			instance_ = new TBSkillEffectFactory();
		}
		return instance_;
	}
	
	public static void ReleaseSkillEffectFactory(){
		instance_ = null;
	}
	
	protected Map<Integer,TBSkillEffect> skillEffects = new HashMap<Integer,TBSkillEffect>();
	public TBSkillEffect GetSkillEffect(Integer skillEffectType) {
		TBSkillEffect skillEffect = null;
		// An unknown type is cached as null, so later lookups return null without calling
		// CreateSkillEffect again.
		if ( !skillEffects.containsKey(skillEffectType) ) 
		{
			skillEffect = CreateSkillEffect(skillEffectType);
			skillEffects.put(skillEffectType, skillEffect);
		} 
		else
		{
			skillEffect = skillEffects.get(skillEffectType);
		}	
		return skillEffect;
	}
	
	protected TBSkillEffect CreateSkillEffect(int skillEffectType) {
		TBSkillEffect skillEffect = null ;
		switch( skillEffectType )
		{
		case SkillEffectType.NORMALATTACK:
			skillEffect = new TBSkillEffect();
			break;      
		case SkillEffectType.COMBOATTACK:
			skillEffect = new TBSkillComboAttackEffect();
			break;    
		case SkillEffectType.NORMALSKILL:
			skillEffect = new TBSkillAttackEffect();
			break;    
		case SkillEffectType.SPECIALSKILLATTACK:
			skillEffect = new TBSkillSpecialAttackEffect();
			break;
		case SkillEffectType.NORMALCURE:
			skillEffect = new TBSkillNormalCureEffect();
			break;
		case SkillEffectType.VAMPIRECURE:
			skillEffect = new TBSkillVampireCureEffect();
			break;
		case SkillEffectType.CHANGEVAR:
			skillEffect = new TBSkillChangeVarEffect();
			break;
		default:
			// Types not listed here yield null.
			break;
		}
		return skillEffect;
	}
}
