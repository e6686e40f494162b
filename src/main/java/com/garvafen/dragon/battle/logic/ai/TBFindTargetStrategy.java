/*
 * Chooses battle targets for agents: one normal-attack target, lists of skill targets for teammate
 * or enemy target types, revivable dead teammates, and subsets of agents filtered by buff state.
 * Each path starts from the live members of the agent's own or opposing team. It then narrows them
 * by row, HP or nature, and pads or trims the result to the requested count. Random choices all
 * draw from the battle's action player. The random and lowest-HP pickers remove chosen agents from
 * the list they are given, so callers pass lists they own.
 */
package com.garvafen.dragon.battle.logic.ai;

import com.garvafen.dragon.battle.logic.TBLogicAgent;
import com.garvafen.dragon.battle.logic.data.BattleParam;
import com.garvafen.dragon.battle.logic.data.FilterType;
import com.garvafen.dragon.battle.logic.data.FindTargetType;
import com.garvafen.dragon.battle.logic.data.TBActionPlayer;
import com.garvafen.dragon.battle.tools.BJDebug;

import java.util.ArrayList;
import java.util.List;

public class TBFindTargetStrategy {

    protected static TBFindTargetStrategy instance_ = null;

    public static TBFindTargetStrategy GetInstance() {
        if (instance_ == null) {
            instance_ = new TBFindTargetStrategy();
        }
        return instance_;
    }

    /**
     * Order of preference: any live enemy with the sneer state, then the front row if it has
     * anyone live, else all live enemies. Among several candidates, nature and a random draw
     * decide.
     */
    public TBLogicAgent FindAttackTarget(TBLogicAgent myAgent) {
        TBLogicAgent target = null;
        List<TBLogicAgent> enemys = FindEnemys(myAgent);
        if (enemys == null || enemys.size() == 0) {
            return target;
        }
        for (TBLogicAgent enemy : enemys) {
            if (enemy.IsSneer()) {
                return enemy;
            }
        }
        List<TBLogicAgent> filterEnemys = FilterTargetWithRow(enemys, FindTargetType.ENEMYFRONT);
        if (filterEnemys.size() > 0) {
            enemys = filterEnemys;
        }

        if (enemys.size() == 1) {
            target = enemys.get(0);
        } else {
            // The agent's own nature is mapped through the nature table to the value that
            // FilterTarget favours in the enemy.
            int nature = BattleParam.NATURE_MAP.get(myAgent.GetInfo().GetNature());
            target = FilterTarget(enemys, enemys.get(0).GetBattle().GetActionPlayer(), nature);
        }

        return target;
    }

    public List<TBLogicAgent> FindSkillTargets(TBLogicAgent agent, int targetCount) {
        return FindSkillTargets(agent, targetCount, FindTargetType.ENEMYFRONT);
    }

    public List<TBLogicAgent> FindSkillTargets(TBLogicAgent agent, int targetCount, int skillTargetType) {
        // target types 1-3 select teammates, 4-9 select enemies
        if (skillTargetType >= FindTargetType.SELF && skillTargetType <= FindTargetType.TEAMMATELOWESTHP) {
            return FindTeamMates(agent, skillTargetType, targetCount);
        } else if (skillTargetType >= FindTargetType.ENEMYGOBAL && skillTargetType <= FindTargetType.ENEMYLOWESTHP) {
            return FindEnemys(agent, skillTargetType, targetCount);
        }
        return null;
    }

    /**
     * Candidates are dead teammates other than the caster that report they can be revived. If more
     * qualify than requested, a random subset of deadCount is kept.
     */
    public List<TBLogicAgent> FindDeadMates(TBLogicAgent agent, int deadCount) {
        List<TBLogicAgent> deadMembers = new ArrayList<>();
        List<TBLogicAgent> members = GetTeamMember(agent, true);
        for (TBLogicAgent member : members) {
            if (member == null || !member.IsDead() || member.equals(agent) || !member.CanRevive()) {
                continue;
            }
            deadMembers.add(member);
        }
        if (deadMembers.size() > deadCount) {
            deadMembers = FilterTargetsWithRandom(deadMembers, deadCount);
        }
        return deadMembers;
    }

    protected List<TBLogicAgent> FindTeamMates(TBLogicAgent agent) {
        List<TBLogicAgent> members = new ArrayList<>();
        List<TBLogicAgent> teamMembers = GetTeamMember(agent, true);
        for (TBLogicAgent member : teamMembers) {
            if (member == null || member.IsDead()) {
                continue;
            }
            members.add(member);
        }
        return members;
    }

    /**
     * Enemies are the live members of the opposing team, which GetTeamMember returns when the flag
     * is false.
     */
    protected List<TBLogicAgent> FindEnemys(TBLogicAgent agent) {
        List<TBLogicAgent> members = new ArrayList<>();
        List<TBLogicAgent> enemys = GetTeamMember(agent);
        for (TBLogicAgent enemy : enemys) {
            if (enemy == null || enemy.IsDead()) {
                continue;
            }
            members.add(enemy);
        }
        return members;
    }


    /**
     * Random and row types return every live enemy when the count covers them all. Otherwise they
     * take the preferred row, trimmed at random or topped up from the other row. Example: 2
     * targets and a front row holding one enemy keeps that one and adds one random enemy from the
     * back. The whole-row types return the matching row, or all live enemies when it is empty. The
     * lowest-HP type takes the weakest enemies. Any other type is logged and yields null.
     */
    protected List<TBLogicAgent> FindEnemys(TBLogicAgent agent, int skillTargetType, int targetCount) {
        List<TBLogicAgent> enemys = FindEnemys(agent);
        if (skillTargetType >= FindTargetType.ENEMYGOBAL && skillTargetType <= FindTargetType.ENEMYBEHIND) {
            if (targetCount >= enemys.size()) {
                return enemys;
            }
            if (skillTargetType == FindTargetType.ENEMYGOBAL) {
                return FindGlobalEnemys(enemys, targetCount);
            }

            List<TBLogicAgent> filterMembers = FilterTargetWithRow(enemys, skillTargetType);
            if (filterMembers.size() > targetCount) {
                return FilterTargetsWithRandom(filterMembers, targetCount);
            } else if (filterMembers.size() < targetCount) {
                // The top-up is drawn from the enemies outside the preferred row.
                enemys.removeAll(filterMembers);
                filterMembers.addAll(FilterTargetsWithRandom(enemys, targetCount - filterMembers.size()));
            }
            return filterMembers;
        } else if (skillTargetType == FindTargetType.ENEMYBEHINDROW || skillTargetType == FindTargetType.ENEMYFRONTROW) {
            List<TBLogicAgent> enemyFronts = FilterTargetWithRow(enemys, skillTargetType);
            if (enemyFronts.size() == 0) {
                enemyFronts = enemys;
            }
            return enemyFronts;
        } else if (skillTargetType == FindTargetType.ENEMYLOWESTHP) {
            return FilterTargetWithHP(enemys,targetCount);
        }
        BJDebug.LogCR("skill findTarget Type config error");
        return null;
    }

    protected List<TBLogicAgent> FindEnemys(TBLogicAgent agent, int skillTargetType) {
        return FindEnemys(agent, skillTargetType, 1);
    }


    /**
     * When the live teammates do not exceed the count, they are all returned as they are, whatever
     * the type, including SELF. Only when there are more does SELF reduce to the caster, TEAMMATE
     * pick at random and TEAMMATELOWESTHP pick the weakest. Types outside the teammate range
     * return null.
     */
    protected List<TBLogicAgent> FindTeamMates(TBLogicAgent agent, int skillTargetType, int targetCount) {
        List<TBLogicAgent> teamMembers = null;
        if (skillTargetType >= FindTargetType.SELF && skillTargetType <= FindTargetType.TEAMMATELOWESTHP) {
            teamMembers = FindTeamMates(agent);
            if (teamMembers.size() <= targetCount) {
                return teamMembers;
            }

            if (skillTargetType == FindTargetType.SELF) {
                teamMembers = new ArrayList<>();
                teamMembers.add(agent);
            } else if (skillTargetType == FindTargetType.TEAMMATE) {
                teamMembers = FilterTargetsWithRandom(teamMembers, targetCount);
            } else if (skillTargetType == FindTargetType.TEAMMATELOWESTHP) {
                teamMembers = FilterTargetWithHP(teamMembers, targetCount);
            }
        }
        return teamMembers;
    }

    protected List<TBLogicAgent> FindTeamMates(TBLogicAgent agent, int skillTargetType) {
        return FindTeamMates(agent, skillTargetType, 1);
    }

    /**
     * The flag is relative to the agent: true gives the agent's own team, false gives the opposing
     * team.
     */
    protected List<TBLogicAgent> GetTeamMember(TBLogicAgent agent, boolean isAttackTeam) {
        return agent.GetBattle().GetTeam(isAttackTeam ? agent.IsAttack() : !agent.IsAttack()).GetMembers();
    }

    protected List<TBLogicAgent> GetTeamMember(TBLogicAgent agent) {
        return GetTeamMember(agent, false);
    }

    protected List<TBLogicAgent> FindGlobalEnemys(List<TBLogicAgent> enemys, int targtCount) {
        if (enemys.size() <= targtCount) {
            return enemys;
        }

        return FilterTargetsWithRandom(enemys, targtCount);
    }

    /**
     * The first agent seeds the choice. A later agent replaces it when the preferred value is set
     * and the agent's nature equals it or is 0, unless the current pick already has nature equal
     * to the value and also 0. Otherwise a coin flip decides: a random value of 0.7 becomes 700,
     * and 1400 > 1000 takes the new agent.
     */
    protected TBLogicAgent FilterTarget(List<TBLogicAgent> scope, TBActionPlayer actionPlayer, int value) {
        TBLogicAgent target = null;
        for (TBLogicAgent agent : scope) {
            if (target == null) {
                target = agent;
                continue;
            }
            if (value != -1 && (value == agent.GetInfo().GetNature() || 0 == agent.GetInfo().GetNature())
                    && (value != target.GetInfo().GetNature() || 0 != target.GetInfo().GetNature())) {
                target = agent;
                continue;
            }

            int randValue = (int) (actionPlayer.GetRandValue() * 1.0 * 1000);
            target = randValue * 2 > 1000 ? agent : target;
        }
        return target;
    }

    protected TBLogicAgent FilterTargetWithRandom(List<TBLogicAgent> agents, TBActionPlayer actionPlayer) {
        return agents.get((int) (actionPlayer.GetRandValue() * 1.0 * agents.size()));
    }

    /**
     * Draws count distinct agents by removing each pick from the passed list, so that list shrinks
     * by count. The action player is read from the first agent's battle before any removal. An
     * empty input returns null instead of an empty list.
     */
    protected List<TBLogicAgent> FilterTargetsWithRandom(List<TBLogicAgent> agents, int count) {
        if (agents.size() <= 0) {
            return null;
        }
        List<TBLogicAgent> randomAgents = new ArrayList<>();
        TBLogicAgent randomTarget = null;
        TBActionPlayer actionPlayer = agents.get(0).GetBattle().GetActionPlayer();
        while (count > 0) {
            randomTarget = FilterTargetWithRandom(agents, actionPlayer);
            randomAgents.add(randomTarget);
            agents.remove(randomTarget);
            --count;
        }
        return randomAgents;
    }

    /**
     * Any type other than ENEMYFRONT or ENEMYFRONTROW selects the back row, apart from ENEMYGOBAL,
     * which returns the list unchanged.
     */
    protected List<TBLogicAgent> FilterTargetWithRow(List<TBLogicAgent> enemys, int skillTargetType) {
        if (skillTargetType == FindTargetType.ENEMYGOBAL) {
            return enemys;
        }
        boolean isFont = FindTargetType.ENEMYFRONT == skillTargetType || FindTargetType.ENEMYFRONTROW == skillTargetType;
        List<TBLogicAgent> agents = new ArrayList<>();
        for (TBLogicAgent enemy : enemys) {
            if (enemy.IsFront() == isFont) {
                agents.add(enemy);
            }
        }
        return agents;
    }

    /**
     * Uses >=, so on equal HP the later agent wins: with HPs 50, 30 and 30, the third agent is
     * returned.
     */
    protected TBLogicAgent FilterTargetWithHP(List<TBLogicAgent> agents) {
        TBLogicAgent tmpAgent = null;
        for (TBLogicAgent agent : agents) {
            if (tmpAgent == null) {
                tmpAgent = agent;
                continue;
            }
            tmpAgent = tmpAgent.GetInfo().GetHp() >= agent.GetInfo().GetHp() ? agent : tmpAgent;
        }
        return tmpAgent;
    }


    /**
     * Repeatedly takes the lowest-HP agent and removes it from the passed list, so the results
     * come in ascending HP order. If the count already covers the list, the list itself is
     * returned untouched.
     */
    protected List<TBLogicAgent> FilterTargetWithHP(List<TBLogicAgent> agents, int targetCount) {
        if (agents.size() <= targetCount) {
            return agents;
        }
        List<TBLogicAgent> lowAgents = new ArrayList<>();
        TBLogicAgent tmpAgent = null;
        while (targetCount > 0) {
            tmpAgent = FilterTargetWithHP(agents);
            lowAgents.add(tmpAgent);
            agents.remove(tmpAgent);
            --targetCount;
        }
        return lowAgents;
    }

    public List<TBLogicAgent> FilterTargetWithFilterType(List<TBLogicAgent> agents, int filterType) {
        // With no count given, up to 6 agents are kept.
        return FilterTargetWithFilterType(agents, filterType, 6);
    }

    /**
     * NONE applies no state filter: the list comes back as given, reduced to a random subset when
     * it exceeds the count. Other types keep only live agents, either those with any debuff or
     * those in the buff category matching the type. A null or empty input gives an empty list. The
     * do-while(false) exists only so that break can skip straight to the return.
     */
    public List<TBLogicAgent> FilterTargetWithFilterType(List<TBLogicAgent> agents, int filterType, int targetCount) {
        if (agents != null && FilterType.NONE == filterType) {
            if (targetCount < agents.size()) {
                agents = FilterTargetsWithRandom(agents, targetCount);
            }
            return agents;
        }
        List<TBLogicAgent> filterAgents = new ArrayList<>();
        do {
            if (agents == null || agents.size() <= 0) {
                break;
            }

            if (filterType == FilterType.DEBUFF) {
                for (TBLogicAgent agent : agents) {
                    if (!agent.IsDead() && agent.HasDebuff()) {
                        filterAgents.add(agent);
                    }
                }
            } else if (filterType > FilterType.NONE && filterType <= FilterType.MIASMA) {
                int buffCategoryType = ConvertBuffCategory(filterType);
                for (TBLogicAgent agent : agents) {
                    if (!agent.IsDead()) {
                        if (agent.HasBuffCategory(buffCategoryType)) {
                            filterAgents.add(agent);
                        }
                    }
                }
            }

            if (targetCount < filterAgents.size()) {
                filterAgents = FilterTargetsWithRandom(filterAgents, targetCount);
            }
        } while (false);
        return filterAgents;
    }

    /**
     * Filter types from just above NONE up to MIASMA map one-to-one onto buff categories, so 3
     * becomes 3. Anything outside that range becomes 0.
     */
    public int ConvertBuffCategory(int skillTargetFilterType) {
        int buffCategoryType = 0;
        if (skillTargetFilterType > FilterType.NONE && skillTargetFilterType <= FilterType.MIASMA) {
            buffCategoryType = skillTargetFilterType;
        }
        return buffCategoryType;
    }
}
