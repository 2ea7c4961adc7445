package com.zalvotro.mabeef.ui

import android.os.Bundle

import androidx.appcompat.app.AppCompatActivity

import minerguchi.cities.R

/**
 * Точка входа
 */
class MainActivity : AppCompatActivity() {
    /**
     * Переопределяем [onCreate]
     *  - вызываем метод суперкласса
     *  - устанавливаем макет
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        // The superclass call comes first so restored state exists before the layout is set.
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_main)
    }

}
