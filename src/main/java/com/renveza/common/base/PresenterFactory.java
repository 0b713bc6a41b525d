package com.renveza.common.base;

import com.gx.easttv.core.common.infrastructure.bijection.base.RequiresPresenter;

/**
 * Creates the presenter that a view class names with {@link RequiresPresenter}, looking up the class
 * hierarchy; null when no class names one.
 */
public final class PresenterFactory {

    private PresenterFactory() {
    }

    @SuppressWarnings("unchecked")
    public static <P> P create(Class<?> viewClass) {
        for (Class<?> c = viewClass; c != null; c = c.getSuperclass()) {
            RequiresPresenter annotation = c.getAnnotation(RequiresPresenter.class);
            if (annotation != null) {
                try {
                    return (P) annotation.value().newInstance();
                } catch (InstantiationException | IllegalAccessException e) {
                    throw new RuntimeException("Cannot create presenter " + annotation.value().getName(), e);
                }
            }
        }
        return null;
    }
}
