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
    public abstract TaskImpl<T> addOnSuccessListener(OnSuccessListener<T> onSuccessListener);

    /**
     * Добавляет слушатель {@link OnSuccessListener}, вызываемый через указанный {@link Executor}.
     *
     * @param executor          Исполнитель для события {@link OnSuccessListener}.
     * @param onSuccessListener Слушатель успешного завершения.
     */
    public abstract TaskImpl<T> addOnSuccessListener(Executor executor, OnSuccessListener<T> onSuccessListener);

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
     * Добавляет слушатель {@link OnCompleteListener} к задаче.
     *
     * @param onCompleteListener Слушатель завершения.
     */
    public abstract TaskImpl<T> addOnCompleteListener(OnCompleteListener<T> onCompleteListener);

    /**
     * Добавляет слушатель {@link OnCompleteListener}, вызываемый через указанный {@link Executor}.
     *
     * @param executor           Исполнитель для события {@link OnCompleteListener}.
     * @param onCompleteListener Слушатель завершения.
     */
    public abstract TaskImpl<T> addOnCompleteListener(Executor executor, OnCompleteListener<T> onCompleteListener);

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
