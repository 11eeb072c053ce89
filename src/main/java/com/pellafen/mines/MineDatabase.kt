/*
 * Provides one shared Room database of Mine rows, seeded from a copy in the app assets and
 * recreated when no migration matches the stored version. get builds it once and returns the same
 * instance afterwards.
 */
package com.pellafen.mines

import android.content.Context
import androidx.room.Database
import androidx.room.Room
import androidx.room.RoomDatabase
import androidx.sqlite.db.SupportSQLiteDatabase

// Build the database from an offline data set packaged with the app.
@Database(entities = [Mine::class], version = 3, exportSchema = false)
abstract class MineDatabase : RoomDatabase() {
    companion object {
        private var instance: MineDatabase? = null
        private const val DATABASE_NAME = "mines.db"

        /**
         * Synchronized so concurrent first calls build only one instance. Only the first call's
         * onReady is attached, and it runs on every open of the underlying database. Room opens it
         * lazily on first access, not in build.
         */
        @Synchronized
        fun get(context: Context, onReady: () -> Unit): MineDatabase {
            return if (instance != null) {
                instance!!
            } else {
                val builder: RoomDatabase.Builder<MineDatabase> = Room.databaseBuilder(context.applicationContext,
                        MineDatabase::class.java,
                        DATABASE_NAME)
                        .createFromAsset("databases/$DATABASE_NAME")
                        .fallbackToDestructiveMigration()
                        .addCallback(object : RoomDatabase.Callback() {
                            override fun onOpen(db: SupportSQLiteDatabase) {
                                onReady()
                            }
                        })
                instance = builder.build()
                instance!!
            }
        }
    }

    abstract fun mineDao(): MineDao
}
