/*
 * Groups the app, Room, network and QuickBlox modules into one includable module.
 */
package com.valrizo.core.di.module;

import dagger.Module;

@Module(includes = {
        AppModule.class,
        RoomModule.class,
        NetModule.class,
        QuickBloxModule.class
})
public class CoreModule {
}
