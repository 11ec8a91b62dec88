package app.tasks;

import java.util.concurrent.Executor;

import tasks.impl.TaskImpl;

/**
 * Задача с результатом типа T, к которой можно добавлять слушатели.
 */
public abstract class Task<T> {

    /**
     * Добавляет слушатель {@link OnSuccessListener} к задаче.
     *
     * @param onSuccessListener Слушатель успешного завершения.
     */
    public abstract TaskImpl<T> addOnSuccessListener(OnSuccessListener onSuccessListener);

    /**
     * Добавляет слушатель {@link OnSuccessListener}, вызываемый через указанный {@link Executor}.
     *
     * @param executor          Исполнитель для события {@link OnSuccessListener}.
     * @param onSuccessListener Слушатель успешного завершения.
     */
    public abstract TaskImpl<T> addOnSuccessListener(Executor executor, OnSuccessListener onSuccessListener);

    /**
     * Добавляет слушатель {@link OnFailureListener} к задаче.
     *
     * @param onFailureListener Слушатель неудачного завершения.
     */
    public abstract TaskImpl<T> addOnFailureListener(OnFailureListener onFailureListener);

    /**
     * Добавляет слушатель {@link OnFailureListener}, вызываемый через указанный {@link Executor}.
     *
     * @param executor          Исполнитель для события {@link OnFailureListener}.
     * @param onFailureListener Слушатель неудачного завершения.
     */
    public abstract TaskImpl<T> addOnFailureListener(Executor executor, OnFailureListener onFailureListener);

    /**
     * Добавляет слушатель {@link OnCanceledListener} к задаче.
     *
     * @param onCanceledListener Слушатель отмены.
     */
    public abstract TaskImpl<T> addOnCanceledListener(OnCanceledListener onCanceledListener);

    /**
     * Добавляет слушатель {@link OnCanceledListener}, вызываемый через указанный {@link Executor}.
     *
     * @param executor           Исполнитель для события {@link OnCanceledListener}.
     * @param onCanceledListener Слушатель отмены.
     */
    public abstract TaskImpl<T> addOnCanceledListener(Executor executor, OnCanceledListener onCanceledListener);

    /**
     * Ошибка, с которой завершилась задача.
     */
    public abstract Exception getException();

    /**
     * Получить результат выполнения задачи.
     *
     * @return Результат выполнения задачи.
     */
    public abstract T getResult();

    /**
     * Завершена ли задача.
     *
     * @return <code>true</code>, если задача завершена.
     */
    public abstract boolean isComplete();

}
