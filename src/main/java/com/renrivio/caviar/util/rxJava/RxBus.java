/*
 * Event bus built on RxJava subjects. Each register call creates a new serialized publish subject,
 * files it under a tag and returns it as an Observable. post pushes a value into every subject
 * under that tag. unregister removes one subject and drops the tag once its list is empty.
 * Registration and removal are synchronized, while post reads the concurrent map and the
 * copy-on-write lists without locking.
 */
package com.renrivio.caviar.util.rxJava;

import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

import rx.Observable;
import rx.subjects.PublishSubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

/**
 * 基于 RxJava Subject 的事件总线：按 tag 注册得到 Observable，post 发给该 tag 下的全部订阅者，
 * 不再使用时用同一个 tag 和 Observable 注销
 */
public class RxBus {

    /**
     * volatile so the double-checked locking in get publishes a fully built instance.
     */
    private static volatile RxBus instance;

    /**
     * Each tag holds one subject per register call; copy-on-write lists let post iterate while
     * another thread registers or unregisters.
     */
    private final Map<Object, List<Subject>> subjectMapper = new ConcurrentHashMap<>();

    private RxBus() {
    }

    public static RxBus get() {
        if (instance == null) {
            synchronized (RxBus.class) {
                if (instance == null) {
                    instance = new RxBus();
                }
            }
        }
        return instance;
    }

    public synchronized <T> Observable<T> register(Object tag, Class<T> clazz) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList == null) {
            subjectList = new CopyOnWriteArrayList<>();
            subjectMapper.put(tag, subjectList);
        }
        // SerializedSubject lets post be called from several threads at once. Nothing checks
        // posted content against clazz.
        Subject<T, T> subject = new SerializedSubject<>(PublishSubject.<T>create());
        subjectList.add(subject);
        return subject;
    }

    public synchronized void unregister(Object tag, Observable observable) {
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            // Removal matches the exact Observable that register returned for this tag.
            subjectList.remove(observable);
            if (subjectList.isEmpty()) {
                subjectMapper.remove(tag);
            }
        }
    }

    @SuppressWarnings("unchecked")
    public void post(Object tag, Object content) {
        // A tag with no registrations is skipped, so the event is dropped rather than buffered.
        List<Subject> subjectList = subjectMapper.get(tag);
        if (subjectList != null) {
            for (Subject subject : subjectList) {
                subject.onNext(content);
            }
        }
    }
}
