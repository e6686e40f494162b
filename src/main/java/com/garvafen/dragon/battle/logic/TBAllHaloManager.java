/*
 * Sorts halos into three pools by their type and answers how much a given agent's cure, fire or
 * attribute values are shifted. Attribute halos are also keyed by the attribute type they change.
 * Each offset query sums what every halo in the matching pool returns for the agent. A halo stays
 * counted until RemoveHalo is called with it, so each add needs a matching remove.
 */
package com.garvafen.dragon.battle.logic;

import com.garvafen.dragon.battle.logic.buff.TBHalo;
import com.garvafen.dragon.battle.logic.buff.TBHalo.HaloType;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class TBAllHaloManager {
	Map<Integer, List<TBHalo>> attributeHalos = new HashMap<Integer, List<TBHalo>>();
	List<TBHalo> fireHalos = new ArrayList<TBHalo>();
	List<TBHalo> cureHalos = new ArrayList<TBHalo>();
	
	// 光环类型: 1 改变属性, 2 改变火力, 3 改变治疗
	public void AddHalo(TBHalo halo) {
		// Halos of any other type are silently ignored, here and in RemoveHalo.
		switch (halo.GetHaloType()) {
		case HaloType.ATTRIBUTEHALO:
			AddAttributeHalo(halo);
			break;
		case HaloType.CUREHALO:
			cureHalos.add(halo);
			break;
		case HaloType.FIREHALO:
			fireHalos.add(halo);
			break;
		default:
			break;
		}
	}
	
	public void RemoveHalo(TBHalo halo) {
		switch (halo.GetHaloType()) {
		case HaloType.ATTRIBUTEHALO:
			RemoveAttributeHalo(halo);
			break;
		case HaloType.CUREHALO:
			// List.remove drops only the first equal entry, so a halo added twice must be removed
			// twice.
			cureHalos.remove(halo);
			break;
		case HaloType.FIREHALO:
			fireHalos.remove(halo);
			break;
		default:
			break;
		}
	}
	
	public int GetCureOffsetRate(TBLogicAgent agent) {
		return HandlHalos(agent, cureHalos);
	}
	
	public int GetFireOffsetRate(TBLogicAgent agent) {
		return HandlHalos(agent, fireHalos);
	}
	
	public int GetAttributeOffsetRate(TBLogicAgent agent, Integer attributeType) {
		// Querying an attribute type with no halos still creates and stores an empty pool for it.
		List<TBHalo> halos = GetAttributeHaloByType(attributeType);
		return HandlHalos(agent, halos);
	}
	
	protected void AddAttributeHalo(TBHalo halo) {
		// The halo's attribute type must be the same when it is removed, or the remove searches
		// the wrong pool.
		List<TBHalo> halos = GetAttributeHaloByType(halo.GetChangeAttributeType());
		halos.add(halo);
	}
	
	protected void RemoveAttributeHalo(TBHalo halo) {
		List<TBHalo> halos = GetAttributeHaloByType(halo.GetChangeAttributeType());
		halos.remove(halo);	
	}

	protected int HandlHalos(TBLogicAgent agent, List<TBHalo> halos) {
		// An empty pool yields 0; otherwise, for example, halos returning 10 and -5 sum to 5.
		int offset = 0;
		if (halos.size() > 0) {
			for (TBHalo halo : halos) {
				offset += halo.HandlerAgent(agent);
			}
		}
		return offset;
	}
	
	/**
	 * Creates the pool lazily, so later adds and removes share the one stored list.
	 */
	protected List<TBHalo> GetAttributeHaloByType(Integer attributeType) {
		List<TBHalo> halos = null;
		if (attributeHalos.containsKey(attributeType)) {
			halos = attributeHalos.get(attributeType);
		} else {
			halos = new ArrayList<TBHalo>();
			attributeHalos.put(attributeType, halos);
		}
		return halos;
	}
}
