// Stand-in for the host platform (stubs/, see README.md).
package com.rentedex.ctp.util;

import java.io.Serializable;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.function.Function;

import org.hibernate.Session;
import org.hibernate.SessionFactory;
import org.hibernate.Transaction;
import org.hibernate.cfg.Configuration;
import org.hibernate.query.Query;

/**
 * Stand-in for the host platform's DBAgent: Hibernate over the in-memory H2 database configured in
 * hibernate.cfg.xml (stubs/), the schema made from the mappings; a session and transaction a call.
 */
public class DBAgent {
    private static SessionFactory factory;

    private static synchronized SessionFactory factory() {
        if (factory == null) {
            factory = new Configuration().configure().buildSessionFactory();
        }
        return factory;
    }

    private static <R> R inTransaction(Function<Session, R> work) {
        Session session = factory().openSession();
        Transaction tx = session.beginTransaction();
        try {
            R result = work.apply(session);
            tx.commit();
            return result;
        } catch (RuntimeException e) {
            tx.rollback();
            throw e;
        } finally {
            session.close();
        }
    }

    public static Object get(Class<?> type, Serializable id) {
        return inTransaction(s -> s.get(type, id));
    }

    public static Serializable save(Object entity) {
        return inTransaction(s -> s.save(entity));
    }

    public static void saveOrUpdate(Object entity) {
        inTransaction(s -> { s.saveOrUpdate(entity); return null; });
    }

    public static void update(Object entity) {
        inTransaction(s -> { s.update(entity); return null; });
    }

    public static void delete(Object entity) {
        deleteAll(java.util.Collections.singletonList(entity));
    }

    public static void deleteAll(Collection<?> entities) {
        inTransaction(s -> { entities.forEach(s::delete); return null; });
    }

    public static <T> List<T> find(String hql, Map<String, Object> params) {
        return find(hql, params, null);
    }

    /** With a FlipInfo, reads its page alone and sets its total. */
    @SuppressWarnings("unchecked")
    public static <T> List<T> find(String hql, Map<String, Object> params, FlipInfo fi) {
        return inTransaction(s -> {
            Query<T> query = s.createQuery(hql);
            query.setProperties(params);
            if (fi != null) {
                Query<?> count = s.createQuery("select count(*) " + hql.replaceFirst("(?i)\\sorder\\s+by\\s.*$", ""));
                count.setProperties(params);
                fi.setTotal(((Number) count.uniqueResult()).intValue());
                query.setFirstResult((fi.getPage() - 1) * fi.getSize()).setMaxResults(fi.getSize());
            }
            return query.list();
        });
    }
}
