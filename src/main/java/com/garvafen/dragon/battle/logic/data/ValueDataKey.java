package com.garvafen.dragon.battle.logic.data;

/**
 * Key names read from skill and buff value configs.
 */
public class ValueDataKey {
    // 过滤条件 0为系数,1为固定值
    public static final String FILTER_TYPE = "filterType";
    // 目标查找算法 1为自己单体(只对自身有效) 2为自己群体(只对自身有效) 3为敌方单体(只对目标有效) 
    // 4为敌方群体(只对选定目标有效) 5为己方ai单体(只对自身有效) 6为己方ai群体(只对自身有效)
    // 7为己方奥义目标(只对自身有效) 8为己方行动者(只对自身有效) 9为敌方行动者(只对目标有效)
    // 10为己方手动选中目标(只对目标有效)
    public static final String FIND_TYPE = "findTargetType";
    // 触发几率
    public static final String CAST_RATE = "castRate";
    // 过滤值
    public static final String VALUE = "value";
    // 目标数量
    public static final String TARGET_NUM = "targetNum";
    // 过滤类型
    // 0:叠加固定气势值(value) 
    // 1:当前攻击力 2:当前防御力 3:当前生命 
    // 4:当前法术攻击力 5:当前法术防御力 6:攻击速度 
    // 7:百分百闪避率 8:百分百暴击率 9:百分百格挡率
    // 10:百分百行动伤害 11:百分百受击伤害(10时受99%,90%时受91%),该参数为精度为10000
    public static final String VALUE_TYPE = "valueType";
    // 是否有额外的数据，只有查找类型为123时有效,如:滴血buff的叠加次数
    public static final String EXTRA_DATA = "extraData";
}
