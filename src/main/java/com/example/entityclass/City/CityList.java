package com.example.entityclass.City;

/**
 * assets/CityList.json 的数组元素。调用方只解析，不读取任何字段。
 */
public class CityList {
}
