package com.demo;

import org.zenravik.nbf.web.RiverActionSupport;

/**
 * 例子页面的父类
 */
public class ExampleSupport extends RiverActionSupport 
{
}
