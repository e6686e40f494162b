/*
 * Holds one static instance, shared by all threads, with separate BJRandom objects for battle
 * rolls and AI rolls seeded independently. CreateInstance must run before GetInstance, which
 * returns null until then and after ReleaseRandGenerator; each CreateInstance replaces the
 * previous instance.
 */
package com.garvafen.dragon.battle.logic.data;

import com.garvafen.dragon.battle.logic.BJRandom;

// 战斗随机生成器
public class TBBattleRandGenerator {

    // 唯一实例
    private static TBBattleRandGenerator instance_ = null;
    // 随机器
    private BJRandom random_;
    private BJRandom mAIRandom;

    public static TBBattleRandGenerator CreateInstance(long seed, long aiSeed) {
        instance_ = new TBBattleRandGenerator(seed, aiSeed);
        return instance_;
    }

    public static TBBattleRandGenerator GetInstance() {
        return instance_;
    }

    public static void ReleaseRandGenerator() {
        instance_ = null;
    }

    // 获取随机值
    public double GetRandValue() {
        return random_.NextDouble();
    }

    public double GetAIRandValue() {
        return mAIRandom.NextDouble();
    }

    private TBBattleRandGenerator(long seed, long aiSeed) {
        InitRand(seed, aiSeed);
    }

    private void InitRand(long seed, long aiSeed) {
        random_ = new BJRandom(seed);
        mAIRandom = new BJRandom(aiSeed);
    }
}
