package com.pellenex.android.ofwwatch.data.helpers;

import com.pellenex.android.ofwwatch.data.model.Devices;
import com.pellenex.android.ofwwatch.data.model.Journal;
import com.orm.SugarRecord;
import com.orm.query.Condition;
import com.orm.query.Select;

import java.util.List;

import javax.inject.Inject;
import javax.inject.Singleton;

import rx.Observable;
import rx.Observer;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * The fitness devices and apps connected to a journal, kept in the Devices table (one row per
 * journal and device type).
 */
@Singleton
public class DeviceHelper {

    @Inject
    public DeviceHelper() {
    }

    public Subscription getDevicesFromDB(final String journalId, Observer<List<Devices>> observer) {
        return Observable.create(new Observable.OnSubscribe<List<Devices>>() {
            @Override
            public void call(Subscriber<? super List<Devices>> subscriber) {
                subscriber.onNext(Select.from(Devices.class)
                        .where(Condition.prop("journal_guid").eq(journalId))
                        .list());
                subscriber.onCompleted();
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(observer);
    }

    /**
     * Saves the device of a journal, replacing an earlier row of the same type.
     */
    public void saveDeviceToDb(Devices device) {
        SugarRecord.deleteAll(Devices.class, "journal_guid = ? AND device_type = ?",
                device.getJournalGuid(), device.getDeviceType());
        SugarRecord.save(device);
    }

    /**
     * Removes the journal's device of the given type (the name the device list shows).
     */
    public void deleteDeviecFromDb(String deviceName, Journal journal) {
        SugarRecord.deleteAll(Devices.class, "journal_guid = ? AND device_type = ?", journal.getId(), deviceName);
    }
}
