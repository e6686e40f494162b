/*
 * Describes one battle event from a caster, with its type and event id, plus a target outcome:
 * dodge, crit and block flags, hp, hurt and power offsets and a target id. An area event gathers
 * one child TBSkillEvent per target through AddTargetData, while AddExtra attaches other events by
 * string key. Free-form data sits in a JSON object that GetData creates on demand, and the guard
 * flag is stored there rather than in a field.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.tools.GsonTools;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBSkillEvent {

	// 施法者Id
	protected int castId_;
	// 事件类型
	protected int type_;
	// 通知事件id
	protected int mEventId;

	private boolean isDodge_ = false;
	private boolean isCrit_ = false;
	private boolean isBlockHurt_ = false;

	// 血量偏移,包含治疗
	private int hpOffset_ = 0;
	private int hurt_ = 0;
	// 能量偏移
	private int powerOffset_ = 0;

	private int targetId_ = 0;
	// 技能信息
	protected SkillInfo skillInfo_;
	// 附加数据
	protected JsonObject data_;

	protected Boolean isAoe_ = false;
	// 各目标的事件数据
	protected List<TBSkillEvent> targetDatas_ = new ArrayList<TBSkillEvent>();
	protected Map<String,TBSkillEvent> extrals_ = new HashMap<String,TBSkillEvent>();
	/**
	 * Unlike the other constructors it leaves data_ null, so SetGuard fails until SetData or
	 * GetData supplies an object.
	 */
	public TBSkillEvent() {}

	public TBSkillEvent(int castId, int type, int eventId) {
		castId_ = castId;
		type_ = type;
		mEventId = eventId;
		GetData();
	}

	/**
	 * Copies only caster, type and event id; flags, offsets, target, children, extras and data
	 * start fresh.
	 */
	public TBSkillEvent(TBSkillEvent skillEvent) {
		castId_ = skillEvent.GetCastId();
		type_ = skillEvent.GetType();
		mEventId = skillEvent.GetEventId();
		GetData();
	}

	public int GetCastId() {
		return castId_;
	}

	public int GetType() {
		return type_;
	}

	public void SetEventType(int type){
		type_ = type;
	}

	public int GetEventId() {
		return mEventId;
	}

	public void SetData(JsonObject data) {
		this.data_ = data;
	}

	public JsonObject GetData() {
		if (data_ == null || data_.isJsonNull()) {
			data_ = new JsonObject();
		}
		return data_;
	}

	/**
	 * Adding even a single target marks the event as area, and nothing resets the flag.
	 */
	public void AddTargetData(TBSkillEvent data) {
		isAoe_ = true;
		targetDatas_.add(data);
	}

	public List<TBSkillEvent> GetTargetDatas() {
		return targetDatas_;
	}

	public void AddExtra(String key, TBSkillEvent data){
		extrals_.put(key, data);
	}

	public TBSkillEvent GetExtra(String key){
		if(extrals_.containsKey(key)){
			return extrals_.get(key);
		}
		return null;
	}

	public void SetTarget(int target) {
		targetId_ = target;
	}

	public int GetTarget(){
		return targetId_;
	}

	public void SetHpOffset(int hpOffset) {
		hpOffset_ = hpOffset;
	}

	public int GetHpOffset() {
		return hpOffset_;
	}

	public void SetHurt(int hurt) {
		hurt_ = hurt;
	}

	public int GetHurt(){
		return hurt_;
	}

	public void SetPowerOffset(int powerOffset) {
		powerOffset_ = powerOffset;
	}

	public int GetPowerOffset() {
		return powerOffset_;
	}

	public void SetCrit(Boolean isCrit) {
		isCrit_ = isCrit;
	}

	public void SetDodge(Boolean isDodge) {
		isDodge_ = isDodge;
	}

	public void SetBlockHurt(Boolean isBlockHurt) {
		isBlockHurt_ = isBlockHurt;
	}

	public void SetGuard(Boolean isGuard) {
		// Stored as 1 or 0 under guard in data_, so it is shared with anyone holding the same
		// object passed to SetData.
		data_.addProperty("guard", isGuard ? 1 :0);
	}

	public boolean IsCrit() {
		return isCrit_;
	}

	public boolean IsDodge() {
		return isDodge_;
	}

	public boolean IsBlockHurt() {
		return isBlockHurt_;
	}

	public boolean IsGuard() {
		return GsonTools.getIntValue(data_, "guard", 0) > 0;
	}

	public boolean IsAoe(){ return isAoe_;}
}
