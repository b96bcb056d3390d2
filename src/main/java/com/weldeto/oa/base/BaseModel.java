package com.weldeto.oa.base;

/**
 * @description Model层的基类
 */
public abstract class BaseModel {

}
